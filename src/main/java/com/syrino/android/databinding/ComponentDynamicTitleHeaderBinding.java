/*
 * Holds typed references to the views of the component_dynamic_title_header layout: an
 * AppBarLayout root, exposed as both rootView and appBarLayout, plus a collapsing toolbar, title
 * texts, avatar and background images, two badges, a divider and three icon buttons. The inflate
 * overloads build the layout and pass its root to bind. bind resolves fifteen child IDs one after
 * another and creates the holder only once all are present. Each bind call walks the hierarchy
 * again and creates a new holder, and the first missing ID ends the walk with a
 * NullPointerException.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentDynamicTitleHeaderBinding implements ViewBinding {
  /**
   * This is the root of the binding and the object getRoot returns; it is typed as AppBarLayout so
   * callers need no cast.
   */
  @NonNull
  public final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AsyncShapeableImageView avatar;

  @NonNull
  public final LinearLayout avatarAndTagLayout;

  @NonNull
  public final AsyncRoundedImageView backgroundImage;

  @NonNull
  public final RelativeLayout barLayout;

  @NonNull
  public final BadgeView bottomBadge;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView expandedContext;

  @NonNull
  public final CustomTextView expandedTitle;

  @NonNull
  public final IconView leftButton;

  @NonNull
  public final IconView playButton;

  @NonNull
  public final IconView rightButton;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BadgeView topBadge;

  /**
   * The constructor stores the references without checking them; bind is the path that ensures
   * every argument was found.
   */
  public ComponentDynamicTitleHeaderBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AsyncShapeableImageView avatar,
      @NonNull LinearLayout avatarAndTagLayout, @NonNull AsyncRoundedImageView backgroundImage,
      @NonNull RelativeLayout barLayout, @NonNull BadgeView bottomBadge,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull View divider,
      @NonNull CustomTextView expandedContext, @NonNull CustomTextView expandedTitle,
      @NonNull IconView leftButton, @NonNull IconView playButton, @NonNull IconView rightButton,
      @NonNull CustomTextView title, @NonNull Toolbar toolbar, @NonNull BadgeView topBadge) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.avatarAndTagLayout = avatarAndTagLayout;
    this.backgroundImage = backgroundImage;
    this.barLayout = barLayout;
    this.bottomBadge = bottomBadge;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.divider = divider;
    this.expandedContext = expandedContext;
    this.expandedTitle = expandedTitle;
    this.leftButton = leftButton;
    this.playButton = playButton;
    this.rightButton = rightButton;
    this.title = title;
    this.toolbar = toolbar;
    this.topBadge = topBadge;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDynamicTitleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add the returned root to a hierarchy
    // itself, for example through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDynamicTitleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent.
    // Attaching, when asked, happens separately through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.component_dynamic_title_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDynamicTitleHeaderBinding bind(@NonNull View rootView) {
    int __viewId;
    missingId: {
      // The app bar is the root view itself, so no lookup is needed; a root of another type throws
      // ClassCastException here.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      // findChildViewById searches only beneath the root. Each result is assigned to its declared
      // view type, so a view with this ID but a different class throws ClassCastException rather
      // than giving null.
      AsyncShapeableImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        __viewId = R.id.avatar;
        break missingId;
      }

      // When a lookup returns null, the ID is stored and the labeled break skips the remaining
      // lookups and the constructor, landing on the throw below.
      LinearLayout avatarAndTagLayout = ViewBindings.findChildViewById(rootView, R.id.avatarAndTagLayout);
      if (avatarAndTagLayout == null) {
        __viewId = R.id.avatarAndTagLayout;
        break missingId;
      }

      AsyncRoundedImageView backgroundImage = ViewBindings.findChildViewById(rootView, R.id.backgroundImage);
      if (backgroundImage == null) {
        __viewId = R.id.backgroundImage;
        break missingId;
      }

      RelativeLayout barLayout = ViewBindings.findChildViewById(rootView, R.id.barLayout);
      if (barLayout == null) {
        __viewId = R.id.barLayout;
        break missingId;
      }

      BadgeView bottomBadge = ViewBindings.findChildViewById(rootView, R.id.bottomBadge);
      if (bottomBadge == null) {
        __viewId = R.id.bottomBadge;
        break missingId;
      }

      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, R.id.collapsingToolbarLayout);
      if (collapsingToolbarLayout == null) {
        __viewId = R.id.collapsingToolbarLayout;
        break missingId;
      }

      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        __viewId = R.id.divider;
        break missingId;
      }

      CustomTextView expandedContext = ViewBindings.findChildViewById(rootView, R.id.expandedContext);
      if (expandedContext == null) {
        __viewId = R.id.expandedContext;
        break missingId;
      }

      CustomTextView expandedTitle = ViewBindings.findChildViewById(rootView, R.id.expandedTitle);
      if (expandedTitle == null) {
        __viewId = R.id.expandedTitle;
        break missingId;
      }

      IconView leftButton = ViewBindings.findChildViewById(rootView, R.id.leftButton);
      if (leftButton == null) {
        __viewId = R.id.leftButton;
        break missingId;
      }

      // The lookups run in the same order as the constructor's parameters, so the message names
      // the earliest missing view in this list. If playButton and topBadge were both absent, only
      // playButton would be named.
      IconView playButton = ViewBindings.findChildViewById(rootView, R.id.playButton);
      if (playButton == null) {
        __viewId = R.id.playButton;
        break missingId;
      }

      IconView rightButton = ViewBindings.findChildViewById(rootView, R.id.rightButton);
      if (rightButton == null) {
        __viewId = R.id.rightButton;
        break missingId;
      }

      CustomTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        __viewId = R.id.title;
        break missingId;
      }

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        __viewId = R.id.toolbar;
        break missingId;
      }

      BadgeView topBadge = ViewBindings.findChildViewById(rootView, R.id.topBadge);
      if (topBadge == null) {
        __viewId = R.id.topBadge;
        break missingId;
      }

      // rootView and appBarLayout receive the same object, so either field reaches the app bar.
      return new ComponentDynamicTitleHeaderBinding((AppBarLayout) rootView, appBarLayout, avatar,
          avatarAndTagLayout, backgroundImage, barLayout, bottomBadge, collapsingToolbarLayout,
          divider, expandedContext, expandedTitle, leftButton, playButton, rightButton, title,
          toolbar, topBadge);
    }
    // The message uses the full resource name, for example "Missing required view with ID:
    // com.syrino.android:id/topBadge".
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(__viewId)));
  }
}
