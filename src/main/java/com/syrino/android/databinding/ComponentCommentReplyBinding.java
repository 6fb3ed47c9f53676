/*
 * Wraps the inflated comment reply layout and holds an indentation view, an avatar image and the
 * reply text as typed fields. The inflate methods inflate the layout and hand its root to bind.
 * bind looks up the three children by ID in order and builds the binding only when all are found.
 * A missing child stops the search and raises a NullPointerException that carries that child's
 * resource name.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentCommentReplyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Held as a plain View, since bind looks it up without a more specific type.
   */
  @NonNull
  public final View indentation;

  @NonNull
  public final AsyncShapeableImageView replyAvatar;

  @NonNull
  public final CustomTextView replyText;

  public ComponentCommentReplyBinding(@NonNull RelativeLayout rootView, @NonNull View indentation,
      @NonNull AsyncShapeableImageView replyAvatar, @NonNull CustomTextView replyText) {
    this.rootView = rootView;
    this.indentation = indentation;
    this.replyAvatar = replyAvatar;
    this.replyText = replyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the reply's own root for bind while parent
    // still sets the layout params. addView is then called only if attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.component_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCommentReplyBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order indentation, reply_avatar, reply_text. If the avatar and the
    // text are both absent, the message names reply_avatar, because id still holds it at the
    // break.
    missingId: {
      id = R.id.indentation;
      View indentation = ViewBindings.findChildViewById(rootView, id);
      if (indentation == null) {
        break missingId;
      }

      id = R.id.reply_avatar;
      AsyncShapeableImageView replyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (replyAvatar == null) {
        break missingId;
      }

      id = R.id.reply_text;
      CustomTextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the inflated root is another type.
      return new ComponentCommentReplyBinding((RelativeLayout) rootView, indentation, replyAvatar,
          replyText);
    }
    // getResourceName returns a name such as package:id/reply_text, which is joined to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
