/*
 * Binds the component_scrollable_horizontal_split_container layout under a ConstraintLayout root.
 * It gives typed access to a HorizontalScrollView and two plain views with ids for left and right
 * fade overlays. inflate builds the tree and calls bind, which requires all three ids and throws
 * on the first one missing.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

public final class ComponentScrollableHorizontalSplitContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so calling subtype methods requires a cast.
   */
  @NonNull
  public final View scrollFadeOverlayLeft;

  @NonNull
  public final View scrollFadeOverlayRight;

  @NonNull
  public final HorizontalScrollView scrollView;

  public ComponentScrollableHorizontalSplitContainerBinding(
      @NonNull ConstraintLayout rootView, @NonNull View scrollFadeOverlayLeft,
      @NonNull View scrollFadeOverlayRight, @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.scrollFadeOverlayLeft = scrollFadeOverlayLeft;
    this.scrollFadeOverlayRight = scrollFadeOverlayRight;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentScrollableHorizontalSplitContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentScrollableHorizontalSplitContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView does when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.component_scrollable_horizontal_split_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentScrollableHorizontalSplitContainerBinding bind(@NonNull View rootView) {
    int id;
    // The overlays are checked before scroll_view. If only scroll_view is missing, both overlay
    // lookups succeed, id then names scroll_view, and the block is left.
    missingId: {
      id = R.id.scroll_fade_overlay_left;
      View scrollFadeOverlayLeft = ViewBindings.findChildViewById(rootView, id);
      if (scrollFadeOverlayLeft == null) {
        break missingId;
      }

      id = R.id.scroll_fade_overlay_right;
      View scrollFadeOverlayRight = ViewBindings.findChildViewById(rootView, id);
      if (scrollFadeOverlayRight == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed, so a root of
      // another type throws ClassCastException at this point.
      return new ComponentScrollableHorizontalSplitContainerBinding((ConstraintLayout) rootView,
          scrollFadeOverlayLeft, scrollFadeOverlayRight, scrollView);
    }
    // Turns the last id tried into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
