/*
 * Binds the space members fragment layout: a RelativeLayout root with a BadgeView, a
 * FloatingActionButton, a title bar bound through ComponentTitleBinding, and a
 * LegacyNoSwipeViewPager. inflate reads the layout and hands its root to bind. bind looks up the
 * four children in order, wrapping the title bar view in its own binding before moving on. Either
 * all are found and the constructor stores them, or bind throws NullPointerException naming the
 * first missing id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.LegacyNoSwipeViewPager;

public final class SpaceMembersFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BadgeView basicFilterBadge;

  /**
   * Looked up by the snake-case id floating_action_button, unlike the other ids here.
   */
  @NonNull
  public final FloatingActionButton floatingActionButton;

  /**
   * A nested binding built by ComponentTitleBinding.bind from the child with id topBarLayout, not
   * the view itself.
   */
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  @NonNull
  public final LegacyNoSwipeViewPager viewpager;

  public SpaceMembersFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull BadgeView basicFilterBadge, @NonNull FloatingActionButton floatingActionButton,
      @NonNull ComponentTitleBinding topBarLayout, @NonNull LegacyNoSwipeViewPager viewpager) {
    this.rootView = rootView;
    this.basicFilterBadge = basicFilterBadge;
    this.floatingActionButton = floatingActionButton;
    this.topBarLayout = topBarLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceMembersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent only drives the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.space_members_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceMembersFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so the error path can name whichever child was absent.
    missingId: {
      id = R.id.basicFilterBadge;
      BadgeView basicFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (basicFilterBadge == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.topBarLayout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so ComponentTitleBinding.bind always receives an existing
      // view.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      id = R.id.viewpager;
      LegacyNoSwipeViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The RelativeLayout cast happens after every lookup, so a root of another type throws
      // ClassCastException only when all children exist.
      return new SpaceMembersFragmentBinding((RelativeLayout) rootView, basicFilterBadge,
          floatingActionButton, binding_topBarLayout, viewpager);
    }
    // For example, a layout whose title bar is missing breaks at the third check, and the message
    // names topBarLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
