/*
 * Binds the discovery_member_item row, a LinearLayout holding an avatar, a more button and a name
 * layout with its text view. Both inflate overloads hand their root to bind. bind looks up four
 * children by id in order and reuses the root as smallProfileLayout. It returns the binding or
 * throws a NullPointerException for the first absent id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class DiscoveryMemberItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AsyncShapeableImageView avatarImageView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final CustomTextView nameTextView;

  /**
   * The same object as rootView; bind assigns both from the root view.
   */
  @NonNull
  public final LinearLayout smallProfileLayout;

  public DiscoveryMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull AsyncShapeableImageView avatarImageView, @NonNull ImageView moreButton,
      @NonNull LinearLayout nameLayout, @NonNull CustomTextView nameTextView,
      @NonNull LinearLayout smallProfileLayout) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.moreButton = moreButton;
    this.nameLayout = nameLayout;
    this.nameTextView = nameTextView;
    this.smallProfileLayout = smallProfileLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the row's own LinearLayout, which bind casts
    // twice.
    View root = inflater.inflate(R.layout.discovery_member_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryMemberItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups go avatar_image_view, more_button, name_layout, name_text_view. With more_button
      // and name_text_view both missing, the error names more_button.
      id = R.id.avatar_image_view;
      AsyncShapeableImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // name_text_view is searched from rootView, not from nameLayout, so it only has to be
      // somewhere under the row; it need not sit inside name_layout.
      id = R.id.name_text_view;
      CustomTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // findChildViewById never returns rootView itself, so the root is cast directly. No id is
      // set, and this step cannot cause the missing-view error.
      LinearLayout smallProfileLayout = (LinearLayout) rootView;

      return new DiscoveryMemberItemBinding((LinearLayout) rootView, avatarImageView, moreButton,
          nameLayout, nameTextView, smallProfileLayout);
    }
    // Names the missing view in full, for example "com.syrino.android:id/more_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
