/*
 * Binds the main activity layout: a DrawerLayout root holding the activity and drawer fragment
 * containers, a border overlay and a debug text view. inflate creates the views and passes the
 * root to bind, which looks up each child by id and returns a binding that holds them. The
 * drawerLayout field is the root itself.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final FrameLayout activityFragmentContainer;

  @NonNull
  public final View containerBorderOverlay;

  @NonNull
  public final CustomTextView debugView;

  @NonNull
  public final FrameLayout drawerFragmentContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  public ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout activityFragmentContainer, @NonNull View containerBorderOverlay,
      @NonNull CustomTextView debugView, @NonNull FrameLayout drawerFragmentContainer,
      @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.activityFragmentContainer = activityFragmentContainer;
    this.containerBorderOverlay = containerBorderOverlay;
    this.debugView = debugView;
    this.drawerFragmentContainer = drawerFragmentContainer;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent after inflation, so parent must not be
   * null then.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Children are looked up in a fixed order. The first one not found breaks out of this block
    // with id still holding its resource id, so the exception below names that view. Every lookup
    // must succeed before the binding is built.
    missingId: {
      id = R.id.activity_fragment_container;
      FrameLayout activityFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityFragmentContainer == null) {
        break missingId;
      }

      id = R.id.container_border_overlay;
      View containerBorderOverlay = ViewBindings.findChildViewById(rootView, id);
      if (containerBorderOverlay == null) {
        break missingId;
      }

      id = R.id.debug_view;
      CustomTextView debugView = ViewBindings.findChildViewById(rootView, id);
      if (debugView == null) {
        break missingId;
      }

      id = R.id.drawer_fragment_container;
      FrameLayout drawerFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerFragmentContainer == null) {
        break missingId;
      }

      // The drawer is the root view, so rootView and drawerLayout are the same object; a root of
      // another type fails the cast.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      return new ActivityMainBinding((DrawerLayout) rootView, activityFragmentContainer,
          containerBorderOverlay, debugView, drawerFragmentContainer, drawerLayout);
    }
    // Turns the missing view's id into its resource name string for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
