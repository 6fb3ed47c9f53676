/*
 * Binds an image attachment layout rooted at a ConstraintLayout, with a thumbnail and two tip
 * badges. inflate loads the layout and calls bind, which stores the root twice, under rootView and
 * imageAttachmentRoot. It then looks up the three children by id and throws an exception naming
 * the first one that is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;

public final class ComponentImageAttachmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * When built by bind, this is the same object as rootView, since bind passes the cast root for
   * both.
   */
  @NonNull
  public final ConstraintLayout imageAttachmentRoot;

  @NonNull
  public final ShapeableImageView thumbnailView;

  @NonNull
  public final BadgeView tipRemoveCroppedImageButton;

  @NonNull
  public final BadgeView tipSwitchToBackgroundBadge;

  /**
   * Both badge parameters are BadgeView and both layout parameters are ConstraintLayout, so
   * swapping either pair still compiles; bind must pass them in this order.
   */
  public ComponentImageAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout imageAttachmentRoot,
      @NonNull ShapeableImageView thumbnailView,
      @NonNull BadgeView tipRemoveCroppedImageButton,
      @NonNull BadgeView tipSwitchToBackgroundBadge) {
    this.rootView = rootView;
    this.imageAttachmentRoot = imageAttachmentRoot;
    this.thumbnailView = thumbnailView;
    this.tipRemoveCroppedImageButton = tipRemoveCroppedImageButton;
    this.tipSwitchToBackgroundBadge = tipSwitchToBackgroundBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentImageAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentImageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.component_image_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentImageAttachmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before id is assigned, and no missing-id message can come from this
      // step.
      ConstraintLayout imageAttachmentRoot = (ConstraintLayout) rootView;

      id = R.id.thumbnail_view;
      ShapeableImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.tip_remove_cropped_image_button;
      BadgeView tipRemoveCroppedImageButton = ViewBindings.findChildViewById(rootView, id);
      if (tipRemoveCroppedImageButton == null) {
        break missingId;
      }

      // If both tip badges are missing, the earlier lookup, tip_remove_cropped_image_button, is
      // the one reported.
      id = R.id.tip_switch_to_background_badge;
      BadgeView tipSwitchToBackgroundBadge = ViewBindings.findChildViewById(rootView, id);
      if (tipSwitchToBackgroundBadge == null) {
        break missingId;
      }

      return new ComponentImageAttachmentBinding((ConstraintLayout) rootView, imageAttachmentRoot,
          thumbnailView, tipRemoveCroppedImageButton, tipSwitchToBackgroundBadge);
    }
    // id holds the failed lookup, and getResourceName expands it into the full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
