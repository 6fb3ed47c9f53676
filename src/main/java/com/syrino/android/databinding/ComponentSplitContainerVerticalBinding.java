/*
 * Holds typed references to the vertical split-container layout: top, center and bottom component
 * slots, two dividers, a background ThumbnailView and a constraint Barrier. The inflate overloads
 * build the view tree and pass it to bind. bind finds each child by id and creates the binding, or
 * fails with the name of the first view it cannot find. The ConstraintLayout root is exposed both
 * as rootView and as splitComponent.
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

public final class ComponentSplitContainerVerticalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomComponentContainer;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final FrameLayout centerComponentContainer;

  @NonNull
  public final ThumbnailView containerBackgroundImage;

  @NonNull
  public final ConstraintLayout splitComponent;

  /**
   * A ConstraintLayout Barrier places itself from the edges of the views it references. It is
   * bound like any other child and must be present in the layout.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final FrameLayout topComponentContainer;

  @NonNull
  public final View topDivider;

  public ComponentSplitContainerVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomComponentContainer, @NonNull View bottomDivider,
      @NonNull FrameLayout centerComponentContainer,
      @NonNull ThumbnailView containerBackgroundImage, @NonNull ConstraintLayout splitComponent,
      @NonNull Barrier topBarrier, @NonNull FrameLayout topComponentContainer,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomComponentContainer = bottomComponentContainer;
    this.bottomDivider = bottomDivider;
    this.centerComponentContainer = centerComponentContainer;
    this.containerBackgroundImage = containerBackgroundImage;
    this.splitComponent = splitComponent;
    this.topBarrier = topBarrier;
    this.topComponentContainer = topComponentContainer;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSplitContainerVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSplitContainerVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens separately below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.component_split_container_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSplitContainerVerticalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is updated before every lookup, so after a break it names the missing view. The order is
    // bottom container, bottom divider, center container, background image, barrier, top
    // container, top divider. If several views are missing, only the first in this order is
    // reported.
    missingId: {
      id = R.id.bottom_component_container;
      FrameLayout bottomComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomComponentContainer == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.center_component_container;
      FrameLayout centerComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerComponentContainer == null) {
        break missingId;
      }

      id = R.id.containerBackgroundImage;
      ThumbnailView containerBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (containerBackgroundImage == null) {
        break missingId;
      }

      // This casts the root between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first four views are found and before the barrier is
      // checked.
      ConstraintLayout splitContainerVerticalRoot = (ConstraintLayout) rootView;

      id = R.id.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.top_component_container;
      FrameLayout topComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (topComponentContainer == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as splitComponent, so both fields hold the same
      // view.
      return new ComponentSplitContainerVerticalBinding((ConstraintLayout) rootView,
          bottomComponentContainer, bottomDivider, centerComponentContainer,
          containerBackgroundImage, splitContainerVerticalRoot, topBarrier, topComponentContainer,
          topDivider);
    }
    // getResourceName returns the full package:type/entry name, so the error names the missing
    // view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
