/*
 * Holds typed references to the four children of the chat attribution layout: an AvatarView, two
 * CustomTextView texts and a Space, all under a ConstraintLayout root. Inflation passes through
 * bind, which checks each child in declaration order and never builds a partly filled holder. A
 * caller of bind therefore gets either every field non-null or an exception.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentChatAttributionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarImage;

  @NonNull
  public final CustomTextView nameText;

  @NonNull
  public final Space space;

  @NonNull
  public final CustomTextView timestampText;

  public ComponentChatAttributionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarImage, @NonNull CustomTextView nameText, @NonNull Space space,
      @NonNull CustomTextView timestampText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.space = space;
    this.timestampText = timestampText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatAttributionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChatAttributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, and the optional addView below is what
    // attaches. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.component_chat_attribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatAttributionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarImage;
      AvatarView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      CustomTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Even the Space, which draws nothing, is required: if it is absent, bind throws rather than
      // leaving the field null.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.timestampText;
      CustomTextView timestampText = ViewBindings.findChildViewById(rootView, id);
      if (timestampText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Binding any other root type throws
      // ClassCastException here, after all four lookups have succeeded.
      return new ComponentChatAttributionBinding((ConstraintLayout) rootView, avatarImage, nameText,
          space, timestampText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
