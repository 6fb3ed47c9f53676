/*
 * Binds the list_fragment layout, whose ConstraintLayout root holds a filter badge, a divider, a
 * floating action button, a pager and an included title section. inflate builds the view tree and
 * passes its root to bind. bind resolves the five children in a fixed order and wraps the title
 * section in its own ComponentTitleBinding, so callers reach its views through titleLayout. If any
 * child is not found, the lookup stops and the constructor is never reached.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.LegacyNoSwipeViewPager;

public final class ListFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BadgeView basicFilterBadge;

  @NonNull
  public final View divider;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final LegacyNoSwipeViewPager noSwipeTabPager;

  /**
   * Nested binding for the included title section. bind builds it from the view with id
   * title_layout instead of storing that view itself.
   */
  @NonNull
  public final ComponentTitleBinding titleLayout;

  public ListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BadgeView basicFilterBadge, @NonNull View divider,
      @NonNull FloatingActionButton floatingActionButton,
      @NonNull LegacyNoSwipeViewPager noSwipeTabPager,
      @NonNull ComponentTitleBinding titleLayout) {
    this.rootView = rootView;
    this.basicFilterBadge = basicFilterBadge;
    this.divider = divider;
    this.floatingActionButton = floatingActionButton;
    this.noSwipeTabPager = noSwipeTabPager;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the root; addView does that afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order, and id always holds the last id tried. For example, if the
      // badge is found but the divider is not, the name reported after the block is divider's.
      id = R.id.basic_filter_badge;
      BadgeView basicFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (basicFilterBadge == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.no_swipe_tab_pager;
      LegacyNoSwipeViewPager noSwipeTabPager = ViewBindings.findChildViewById(rootView, id);
      if (noSwipeTabPager == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // This runs only after the null check, so a missing title_layout is reported by the block's
      // own exception rather than from inside the nested bind.
      ComponentTitleBinding binding_titleLayout = ComponentTitleBinding.bind(titleLayout);

      return new ListFragmentBinding((ConstraintLayout) rootView, basicFilterBadge, divider,
          floatingActionButton, noSwipeTabPager, binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
