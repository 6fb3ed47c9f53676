/*
 * Binds container_full_fragment: a RelativeLayout root with background and foreground frames, a
 * background image, fixed and scrolling bodies, pinned header, footer and informer, a floating
 * button and a toast view. inflate creates the root detached and passes it to bind. bind looks up
 * ten children in a fixed order inside a labelled block, and the first null breaks to a shared
 * path that throws with that id's resource name. containerLayout is the root itself, not a
 * looked-up child.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.StickyToastView;

/**
 * All fields are final and set once in the constructor from views bind has already found.
 */
public final class ContainerFullFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AsyncImageView backgroundImage;

  /**
   * This is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final FrameLayout customBackground;

  @NonNull
  public final FrameLayout customForeground;

  @NonNull
  public final LinearLayout fixedBody;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final StickyToastView floatingToast;

  @NonNull
  public final LinearLayout pinnedFooter;

  @NonNull
  public final LinearLayout pinnedHeader;

  @NonNull
  public final LinearLayout pinnedInformer;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final LinearLayout scrollingBody;

  /**
   * The constructor only stores its arguments. bind is what ensures none is missing.
   */
  public ContainerFullFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AsyncImageView backgroundImage, @NonNull RelativeLayout containerLayout,
      @NonNull FrameLayout customBackground, @NonNull FrameLayout customForeground,
      @NonNull LinearLayout fixedBody, @NonNull FloatingActionButton floatingActionButton,
      @NonNull StickyToastView floatingToast, @NonNull LinearLayout pinnedFooter,
      @NonNull LinearLayout pinnedHeader, @NonNull LinearLayout pinnedInformer,
      @NonNull NestedScrollView scrollContainer, @NonNull LinearLayout scrollingBody) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.containerLayout = containerLayout;
    this.customBackground = customBackground;
    this.customForeground = customForeground;
    this.fixedBody = fixedBody;
    this.floatingActionButton = floatingActionButton;
    this.floatingToast = floatingToast;
    this.pinnedFooter = pinnedFooter;
    this.pinnedHeader = pinnedHeader;
    this.pinnedInformer = pinnedInformer;
    this.scrollContainer = scrollContainer;
    this.scrollingBody = scrollingBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerFullFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerFullFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added manually when asked. A null parent then
    // throws at addView.
    View root = inflater.inflate(R.layout.container_full_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerFullFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so on break it names the view that was not found. For
    // example, a missing pinned_informer leaves id equal to R.id.pinned_informer.
    missingId: {
      id = R.id.background_image;
      AsyncImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because child lookups skip rootView. A root
      // that is not a RelativeLayout throws ClassCastException here, before custom_background is
      // checked.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.custom_background;
      FrameLayout customBackground = ViewBindings.findChildViewById(rootView, id);
      if (customBackground == null) {
        break missingId;
      }

      id = R.id.custom_foreground;
      FrameLayout customForeground = ViewBindings.findChildViewById(rootView, id);
      if (customForeground == null) {
        break missingId;
      }

      id = R.id.fixed_body;
      LinearLayout fixedBody = ViewBindings.findChildViewById(rootView, id);
      if (fixedBody == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      // findChildViewById is generic, so the cast happens at this assignment. A view of another
      // type under this id throws ClassCastException instead of breaking to the error path.
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.floating_toast;
      StickyToastView floatingToast = ViewBindings.findChildViewById(rootView, id);
      if (floatingToast == null) {
        break missingId;
      }

      id = R.id.pinned_footer;
      LinearLayout pinnedFooter = ViewBindings.findChildViewById(rootView, id);
      if (pinnedFooter == null) {
        break missingId;
      }

      id = R.id.pinned_header;
      LinearLayout pinnedHeader = ViewBindings.findChildViewById(rootView, id);
      if (pinnedHeader == null) {
        break missingId;
      }

      id = R.id.pinned_informer;
      LinearLayout pinnedInformer = ViewBindings.findChildViewById(rootView, id);
      if (pinnedInformer == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.scrolling_body;
      LinearLayout scrollingBody = ViewBindings.findChildViewById(rootView, id);
      if (scrollingBody == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as containerLayout.
      return new ContainerFullFragmentBinding((RelativeLayout) rootView, backgroundImage,
          containerLayout, customBackground, customForeground, fixedBody, floatingActionButton,
          floatingToast, pinnedFooter, pinnedHeader, pinnedInformer, scrollContainer, scrollingBody);
    }
    // This line is reached only through break, and getResourceName turns the failed id into its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
