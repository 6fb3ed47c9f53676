/*
 * Holds the views of the component_recycler layout. Its root is a SwipeRefreshLayout, and its
 * descendants include a recycler view, a NestedScrollView, two empty-state FrameLayouts, a
 * StickyToastView and a RelativeLayout. inflate produces the tree and passes the root to bind.
 * bind looks up six children by id, then casts the root for swipeRefresh, and passes everything to
 * the constructor. A missing id ends bind with an exception; when bind builds the holder, rootView
 * and swipeRefresh refer to the same object.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.StickyToastView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

public final class ComponentRecyclerBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout emptyStateContainer;

  @NonNull
  public final StickyToastView floatingBadge;

  @NonNull
  public final MNRecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final FrameLayout scrollableEmptyStateContainer;

  @NonNull
  public final RelativeLayout swipeBody;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * bind passes the root twice, as rootView and as swipeRefresh. Views passed in directly are not
   * checked.
   */
  public ComponentRecyclerBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout emptyStateContainer, @NonNull StickyToastView floatingBadge,
      @NonNull MNRecyclerView recyclerView, @NonNull NestedScrollView scrollContainer,
      @NonNull FrameLayout scrollableEmptyStateContainer, @NonNull RelativeLayout swipeBody,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyStateContainer = emptyStateContainer;
    this.floatingBadge = floatingBadge;
    this.recyclerView = recyclerView;
    this.scrollContainer = scrollContainer;
    this.scrollableEmptyStateContainer = scrollableEmptyStateContainer;
    this.swipeBody = swipeBody;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Returns the same object that swipeRefresh holds when the holder came from bind.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply the root's layout params without attaching
    // it. Attaching happens only through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.component_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null result breaks out with id naming that view.
    // For example, a layout that has the five views before swipe_body but not swipe_body itself
    // reports swipe_body.
    missingId: {
      id = R.id.empty_state_container;
      FrameLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.floating_badge;
      StickyToastView floatingBadge = ViewBindings.findChildViewById(rootView, id);
      if (floatingBadge == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MNRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.scrollable_empty_state_container;
      FrameLayout scrollableEmptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollableEmptyStateContainer == null) {
        break missingId;
      }

      id = R.id.swipe_body;
      RelativeLayout swipeBody = ViewBindings.findChildViewById(rootView, id);
      if (swipeBody == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root of the wrong type therefore
      // surfaces as ClassCastException only when every child exists; otherwise the missing-view
      // exception comes first.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new ComponentRecyclerBinding((SwipeRefreshLayout) rootView, emptyStateContainer,
          floatingBadge, recyclerView, scrollContainer, scrollableEmptyStateContainer, swipeBody,
          swipeRefresh);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and inflate need not declare it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
