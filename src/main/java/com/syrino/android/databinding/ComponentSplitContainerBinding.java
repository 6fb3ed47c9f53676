/*
 * Wraps the inflated split-container layout and keeps direct references to its three component
 * slots and two divider views, so callers skip repeated lookups. Both inflate overloads build the
 * view tree and pass it to bind, which finds each child by id and creates the instance. bind can
 * also be called on a tree inflated elsewhere. The root ConstraintLayout is stored twice, as
 * rootView and as splitComponent, and both fields refer to the same view.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

public final class ComponentSplitContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout centerComponentContainer;

  @NonNull
  public final FrameLayout leftComponentContainer;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final FrameLayout rightComponentContainer;

  @NonNull
  public final View rightDivider;

  /**
   * bind sets this by casting the root, not by an id lookup, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout splitComponent;

  public ComponentSplitContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout centerComponentContainer, @NonNull FrameLayout leftComponentContainer,
      @NonNull View leftDivider, @NonNull FrameLayout rightComponentContainer,
      @NonNull View rightDivider, @NonNull ConstraintLayout splitComponent) {
    this.rootView = rootView;
    this.centerComponentContainer = centerComponentContainer;
    this.leftComponentContainer = leftComponentContainer;
    this.leftDivider = leftDivider;
    this.rightComponentContainer = rightComponentContainer;
    this.rightDivider = rightDivider;
    this.splitComponent = splitComponent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSplitContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSplitContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params here. The
    // addView call below does the attaching, which means a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.component_split_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSplitContainerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is set before each search, so a break leaves it naming the first view that was not found.
    // Lookups run in the order shown and stop at the first miss.
    missingId: {
      id = R.id.center_component_container;
      FrameLayout centerComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerComponentContainer == null) {
        break missingId;
      }

      id = R.id.left_component_container;
      FrameLayout leftComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftComponentContainer == null) {
        break missingId;
      }

      id = R.id.left_divider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.right_component_container;
      FrameLayout rightComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightComponentContainer == null) {
        break missingId;
      }

      id = R.id.right_divider;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException rather than with
      // the missing-view error below.
      ConstraintLayout splitComponent = (ConstraintLayout) rootView;

      return new ComponentSplitContainerBinding((ConstraintLayout) rootView,
          centerComponentContainer, leftComponentContainer, leftDivider, rightComponentContainer,
          rightDivider, splitComponent);
    }
    // This is reached only through a break, and it turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
