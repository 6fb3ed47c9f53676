/*
 * Binds the mention_member_item layout: a LinearLayout root with an avatar image, a content
 * layout, a name text and a spinner. inflate creates the tree and delegates to bind, which looks
 * the four children up by id in field order and returns them in one holder. Each field is final
 * and non-null, so an instance exists only when the layout contains every one of these views.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class MentionMemberItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AsyncShapeableImageView avatarImage;

  /**
   * Found by id like the other children rather than taken from the root, so it is a different view
   * from rootView.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CustomTextView nameText;

  @NonNull
  public final SpinnerView spinner;

  public MentionMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull AsyncShapeableImageView avatarImage, @NonNull RelativeLayout contentLayout,
      @NonNull CustomTextView nameText, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MentionMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MentionMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only through addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.mention_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MentionMemberItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar_image;
      AsyncShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      CustomTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Looked up last, so the spinner is reported missing only when the avatar, content layout
      // and name text were all present.
      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The fields are assigned only here, after every
      // lookup has succeeded.
      return new MentionMemberItemBinding((LinearLayout) rootView, avatarImage, contentLayout,
          nameText, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
