/*
 * Binds the fragment_flex_space layout, whose RelativeLayout root holds an app bar, a background
 * AsyncImageView, a ComposeView, a title background ImageView and six included sub-layouts. Plain
 * views are kept directly, while the root view of each included sub-layout is found by id and
 * wrapped by that component binding's bind, so fields such as spaceJoinButton hold a nested
 * binding rather than a view. Both inflate overloads end in bind, which looks up ten ids in a
 * fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;

public final class FragmentSolmeBexBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AsyncImageView backgroundImageView;

  @NonNull
  public final ComposeView fabMenuComposeView;

  /**
   * Nested binding built from the included view found under the floatingActionButton id; its inner
   * views are reached through this object.
   */
  @NonNull
  public final ComponentFloatingActionButtonBinding floatingActionButton;

  @NonNull
  public final ComponentSpaceHeaderBinding spaceHeaderComponent;

  /**
   * Holds a ComponentButtonBinding for the included view, not the view itself, despite the
   * button-like name.
   */
  @NonNull
  public final ComponentButtonBinding spaceJoinButton;

  @NonNull
  public final ComponentTabLayoutBinding tabLayoutComponent;

  @NonNull
  public final ComponentTitleBinding titleComponent;

  @NonNull
  public final ImageView titleComponentBackground;

  @NonNull
  public final ComponentViewPagerBinding viewPagerComponent;

  public FragmentSolmeBexBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AsyncImageView backgroundImageView,
      @NonNull ComposeView fabMenuComposeView,
      @NonNull ComponentFloatingActionButtonBinding floatingActionButton,
      @NonNull ComponentSpaceHeaderBinding spaceHeaderComponent,
      @NonNull ComponentButtonBinding spaceJoinButton,
      @NonNull ComponentTabLayoutBinding tabLayoutComponent,
      @NonNull ComponentTitleBinding titleComponent,
      @NonNull ImageView titleComponentBackground,
      @NonNull ComponentViewPagerBinding viewPagerComponent) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backgroundImageView = backgroundImageView;
    this.fabMenuComposeView = fabMenuComposeView;
    this.floatingActionButton = floatingActionButton;
    this.spaceHeaderComponent = spaceHeaderComponent;
    this.spaceJoinButton = spaceJoinButton;
    this.tabLayoutComponent = tabLayoutComponent;
    this.titleComponent = titleComponent;
    this.titleComponentBackground = titleComponentBackground;
    this.viewPagerComponent = viewPagerComponent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolmeBexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolmeBexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_flex_space without attaching, so root is the layout's own RelativeLayout
    // for bind.
    View root = inflater.inflate(R.layout.fragment_flex_space, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolmeBexBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing view.
    int id;
    // The ten ids are checked in field order from appBarLayout to viewPagerComponent, and the
    // first missing one ends the block, so with both titleComponent and viewPagerComponent missing
    // only titleComponent is reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      AsyncImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.fabMenuComposeView;
      ComposeView fabMenuComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuComposeView == null) {
        break missingId;
      }

      id = R.id.floatingActionButton;
      // Typed as a plain View because it is handed whole to the nested binding's bind rather than
      // used directly.
      View floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so anything it throws leaves this method
      // before later ids are checked.
      ComponentFloatingActionButtonBinding binding_floatingActionButton = ComponentFloatingActionButtonBinding.bind(floatingActionButton);

      id = R.id.spaceHeaderComponent;
      View spaceHeaderComponent = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeaderComponent == null) {
        break missingId;
      }
      ComponentSpaceHeaderBinding binding_spaceHeaderComponent = ComponentSpaceHeaderBinding.bind(spaceHeaderComponent);

      id = R.id.spaceJoinButton;
      View spaceJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (spaceJoinButton == null) {
        break missingId;
      }
      ComponentButtonBinding binding_spaceJoinButton = ComponentButtonBinding.bind(spaceJoinButton);

      id = R.id.tabLayoutComponent;
      View tabLayoutComponent = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutComponent == null) {
        break missingId;
      }
      ComponentTabLayoutBinding binding_tabLayoutComponent = ComponentTabLayoutBinding.bind(tabLayoutComponent);

      id = R.id.titleComponent;
      View titleComponent = ViewBindings.findChildViewById(rootView, id);
      if (titleComponent == null) {
        break missingId;
      }
      ComponentTitleBinding binding_titleComponent = ComponentTitleBinding.bind(titleComponent);

      id = R.id.titleComponentBackground;
      // Unlike the included components around it, titleComponentBackground is kept as a plain
      // ImageView and not wrapped in a binding.
      ImageView titleComponentBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleComponentBackground == null) {
        break missingId;
      }

      id = R.id.viewPagerComponent;
      View viewPagerComponent = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerComponent == null) {
        break missingId;
      }
      ComponentViewPagerBinding binding_viewPagerComponent = ComponentViewPagerBinding.bind(viewPagerComponent);

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentSolmeBexBinding((RelativeLayout) rootView, appBarLayout, backgroundImageView,
          fabMenuComposeView, binding_floatingActionButton, binding_spaceHeaderComponent,
          binding_spaceJoinButton, binding_tabLayoutComponent, binding_titleComponent,
          titleComponentBackground, binding_viewPagerComponent);
    }
    // id holds the last id assigned before the break, so the message names exactly the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
