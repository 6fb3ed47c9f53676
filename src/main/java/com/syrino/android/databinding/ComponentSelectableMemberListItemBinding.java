/*
 * Binds the selectable member list item layout to typed references for its root ConstraintLayout,
 * two text views, an avatar and a checkbox icon. inflate creates the view tree and forwards the
 * root to bind. bind looks up the four children by ID in order and either builds the instance or
 * throws a NullPointerException naming the first missing ID. All fields are final and set once in
 * the constructor.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentSelectableMemberListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView attributionText;

  @NonNull
  public final AvatarView avatarImage;

  @NonNull
  public final AppCompatImageView checkboxIcon;

  @NonNull
  public final CustomTextView userNameText;

  public ComponentSelectableMemberListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView attributionText, @NonNull AvatarView avatarImage,
      @NonNull AppCompatImageView checkboxIcon, @NonNull CustomTextView userNameText) {
    this.rootView = rootView;
    this.attributionText = attributionText;
    this.avatarImage = avatarImage;
    this.checkboxIcon = checkboxIcon;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSelectableMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSelectableMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the returned view is the layout root itself, which bind needs in
    // order to cast it; the optional attach follows.
    View root = inflater.inflate(R.layout.component_selectable_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSelectableMemberListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.attribution_text;
      CustomTextView attributionText = ViewBindings.findChildViewById(rootView, id);
      if (attributionText == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      AvatarView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.checkbox_icon;
      AppCompatImageView checkboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkboxIcon == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      CustomTextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // raises ClassCastException.
      return new ComponentSelectableMemberListItemBinding((ConstraintLayout) rootView,
          attributionText, avatarImage, checkboxIcon, userNameText);
    }
    // Example: if attribution_text and avatar_image are found but checkbox_icon is not, the third
    // check breaks out and the message names checkbox_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
