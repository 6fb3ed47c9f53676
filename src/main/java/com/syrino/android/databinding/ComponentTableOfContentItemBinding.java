/*
 * Holds typed references to the views of the component_table_of_content_item layout, so callers
 * can reach them without their own id lookups. Both inflate methods build the view tree from that
 * layout and hand it to bind. bind looks up ten required child views by id in a fixed order and
 * fails on the first one it does not find. bind can also be called directly on a tree inflated
 * elsewhere. The root must be a FrameLayout, and every field is set once in the constructor and
 * never changes afterwards.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentTableOfContentItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IconView expandIcon;

  @NonNull
  public final View fadeOut;

  @NonNull
  public final BadgeView previewButton;

  @NonNull
  public final Barrier rightBarrier;

  @NonNull
  public final ConstraintLayout selectedCard;

  @NonNull
  public final IconView statusIcon;

  @NonNull
  public final FrameLayout statusIconWrapper;

  @NonNull
  public final ThumbnailView thumbnail;

  @NonNull
  public final View thumbnailOverlay;

  @NonNull
  public final CustomTextView title;

  /**
   * Stores the views as given, with no null checks. bind is the path that makes sure each view was
   * found, so code calling this directly must pass views from the same tree itself.
   */
  public ComponentTableOfContentItemBinding(@NonNull FrameLayout rootView,
      @NonNull IconView expandIcon, @NonNull View fadeOut, @NonNull BadgeView previewButton,
      @NonNull Barrier rightBarrier, @NonNull ConstraintLayout selectedCard,
      @NonNull IconView statusIcon, @NonNull FrameLayout statusIconWrapper,
      @NonNull ThumbnailView thumbnail, @NonNull View thumbnailOverlay,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.expandIcon = expandIcon;
    this.fadeOut = fadeOut;
    this.previewButton = previewButton;
    this.rightBarrier = rightBarrier;
    this.selectedCard = selectedCard;
    this.statusIcon = statusIcon;
    this.statusIconWrapper = statusIconWrapper;
    this.thumbnail = thumbnail;
    this.thumbnailOverlay = thumbnailOverlay;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTableOfContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached anywhere
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTableOfContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach false, even when attachToParent is true. A non-null parent
    // still supplies layout params for the root. Attaching by hand keeps the returned view equal
    // to the layout's own top view; when LayoutInflater attaches, it returns the parent instead.
    View root = inflater.inflate(R.layout.component_table_of_content_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTableOfContentItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // Lookups run in this order, so when several views are missing only the first is named in the
    // error: expand_icon before fade_out, and so on.
    missingId: {
      id = R.id.expand_icon;
      IconView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.fade_out;
      View fadeOut = ViewBindings.findChildViewById(rootView, id);
      if (fadeOut == null) {
        break missingId;
      }

      id = R.id.preview_button;
      BadgeView previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.right_barrier;
      Barrier rightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rightBarrier == null) {
        break missingId;
      }

      id = R.id.selected_card;
      ConstraintLayout selectedCard = ViewBindings.findChildViewById(rootView, id);
      if (selectedCard == null) {
        break missingId;
      }

      id = R.id.status_icon;
      IconView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_icon_wrapper;
      FrameLayout statusIconWrapper = ViewBindings.findChildViewById(rootView, id);
      if (statusIconWrapper == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_overlay;
      View thumbnailOverlay = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailOverlay == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, and it runs only
      // after all ten children were found.
      return new ComponentTableOfContentItemBinding((FrameLayout) rootView, expandIcon, fadeOut,
          previewButton, rightBarrier, selectedCard, statusIcon, statusIconWrapper, thumbnail,
          thumbnailOverlay, title);
    }
    // getResourceName gives the full package:type/entry name, so a missing title reads like
    // "Missing required view with ID: <package>:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
