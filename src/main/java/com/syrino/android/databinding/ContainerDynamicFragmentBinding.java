/*
 * Binds container_dynamic_fragment: a CoordinatorLayout root with a pinned header and footer, a
 * NestedScrollView, linear bodies and a Space. inflate creates the root detached and passes it to
 * bind. bind looks up each child in order inside a labelled block, and the first null breaks to a
 * shared path that throws with the failed id's resource name. containerLayout is not looked up; it
 * is the root itself, so the binding holds that object twice.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

/**
 * All fields are final and assigned once, so a binding stays tied to the views found at bind time.
 */
public final class ContainerDynamicFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Space bottomScrollLimit;

  /**
   * This is the same object as rootView and is not a separate child view.
   */
  @NonNull
  public final CoordinatorLayout containerLayout;

  @NonNull
  public final LinearLayout pinnedFooter;

  @NonNull
  public final LinearLayout pinnedHeader;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final LinearLayout scrollFixLayout;

  @NonNull
  public final LinearLayout scrollingBody;

  /**
   * No checks are done here. bind supplies only views it has found.
   */
  public ContainerDynamicFragmentBinding(@NonNull CoordinatorLayout rootView,
                                         @NonNull Space bottomScrollLimit,
                                         @NonNull CoordinatorLayout containerLayout,
                                         @NonNull LinearLayout pinnedFooter,
                                         @NonNull LinearLayout pinnedHeader,
                                         @NonNull NestedScrollView scrollContainer,
                                         @NonNull LinearLayout scrollFixLayout,
                                         @NonNull LinearLayout scrollingBody) {
    this.rootView = rootView;
    this.bottomScrollLimit = bottomScrollLimit;
    this.containerLayout = containerLayout;
    this.pinnedFooter = pinnedFooter;
    this.pinnedHeader = pinnedHeader;
    this.scrollContainer = scrollContainer;
    this.scrollFixLayout = scrollFixLayout;
    this.scrollingBody = scrollingBody;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerDynamicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerDynamicFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
    // The layout is inflated unattached and then added manually when attachToParent is true. A
    // null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.container_dynamic_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerDynamicFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break leaves id set to the lookup that failed. For example, a missing scroll_container
    // reaches the throw with id equal to R.id.scroll_container.
    missingId: {
      id = R.id.bottom_scroll_limit;
      Space bottomScrollLimit = ViewBindings.findChildViewById(rootView, id);
      if (bottomScrollLimit == null) {
        break missingId;
      }

      // Child lookups skip rootView itself, so the root is cast directly. This cast throws
      // ClassCastException before pinned_footer is checked if the root is not a CoordinatorLayout.
      CoordinatorLayout containerLayout = (CoordinatorLayout) rootView;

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

      id = R.id.scroll_container;
      // The generic lookup casts at assignment, so a view of another type under this id throws
      // ClassCastException rather than breaking out.
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.scroll_fix_layout;
      LinearLayout scrollFixLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollFixLayout == null) {
        break missingId;
      }

      id = R.id.scrolling_body;
      LinearLayout scrollingBody = ViewBindings.findChildViewById(rootView, id);
      if (scrollingBody == null) {
        break missingId;
      }

      // The same root is passed both as rootView and as containerLayout.
      return new ContainerDynamicFragmentBinding((CoordinatorLayout) rootView, bottomScrollLimit,
          containerLayout, pinnedFooter, pinnedHeader, scrollContainer, scrollFixLayout,
          scrollingBody);
    }
    // This line is reached only through break, and getResourceName names the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
