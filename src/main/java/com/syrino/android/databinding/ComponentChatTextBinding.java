/*
 * Maps the chat text layout to a holder with its FrameLayout root and one CustomTextView under
 * message_text. Both inflate methods run through bind, which guarantees messageText is non-null in
 * any instance it returns.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentChatTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomTextView messageText;

  public ComponentChatTextBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The addView below attaches only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.component_chat_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches the root's descendants for message_text. A null result breaks to the
      // exception instead of building a holder with a null field.
      id = R.id.message_text;
      CustomTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new ComponentChatTextBinding((FrameLayout) rootView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
