/*
 * Binds the chat toast layout: a RelativeLayout root holding an avatar container, an AvatarView, a
 * StackedAvatarView and a CustomTextView. bind looks up four children in order and takes
 * textComponent from the root itself, so the constructor receives the same RelativeLayout twice. A
 * caller either gets a holder with every field set or a NullPointerException naming the first id
 * that could not be found.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.StackedAvatarView;

public final class ComponentChatToastBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  /**
   * When built by bind, this refers to the same object as rootView, so layout or visibility
   * changes made through either field affect the whole toast.
   */
  @NonNull
  public final RelativeLayout textComponent;

  @NonNull
  public final AvatarView toastAvatarImage;

  @NonNull
  public final StackedAvatarView toastStackedAvatarImage;

  @NonNull
  public final CustomTextView toastText;

  public ComponentChatToastBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull RelativeLayout textComponent,
      @NonNull AvatarView toastAvatarImage, @NonNull StackedAvatarView toastStackedAvatarImage,
      @NonNull CustomTextView toastText) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.textComponent = textComponent;
    this.toastAvatarImage = toastAvatarImage;
    this.toastStackedAvatarImage = toastStackedAvatarImage;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChatToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps inflation from adding the view. The addView below needs a non-null parent
    // when attaching is requested.
    View root = inflater.inflate(R.layout.component_chat_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      // The root layout itself serves as the text component.
      RelativeLayout textComponent = (RelativeLayout) rootView;

      // The root assignment above makes no lookup, so id still names avatar_container until this
      // line. textComponent can never be reported missing, and a root that is not a RelativeLayout
      // throws ClassCastException at that cast.
      id = R.id.toastAvatarImage;
      AvatarView toastAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (toastAvatarImage == null) {
        break missingId;
      }

      // Both avatar views must exist, since bind does not choose between them. A layout with only
      // one of them fails at the other's id.
      id = R.id.toastStackedAvatarImage;
      StackedAvatarView toastStackedAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (toastStackedAvatarImage == null) {
        break missingId;
      }

      id = R.id.toastText;
      CustomTextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new ComponentChatToastBinding((RelativeLayout) rootView, avatarContainer,
          textComponent, toastAvatarImage, toastStackedAvatarImage, toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
