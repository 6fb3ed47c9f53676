/*
 * Binds component_bundle_card, a LinearLayout root with ten child views, among them buttons, an
 * image, a price and a badge, exposed as typed final fields. The inflate methods create the tree
 * and pass it to bind. bind resolves the children by id in a fixed order and throws naming the
 * first missing one. The root is also stored as componentBundleCard, so that field and rootView
 * are the same object.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.PrefixedStackedAvatarView;
import com.syrino.android.ui.views.PriceView;

public final class ComponentBundleCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonView actionButton;

  @NonNull
  public final PrefixedStackedAvatarView avatars;

  /**
   * Holds the root, not a child; bind passes the same cast root for both this field and rootView.
   */
  @NonNull
  public final LinearLayout componentBundleCard;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final AsyncImageView image;

  @NonNull
  public final ButtonView moreDetailsButton;

  @NonNull
  public final IconView playButton;

  @NonNull
  public final PriceView price;

  @NonNull
  public final BadgeView purchasedBadge;

  @NonNull
  public final CustomTextView salesPitch;

  @NonNull
  public final CustomTextView title;

  /**
   * Stores references only; bind passes the root twice, once as rootView and once as
   * componentBundleCard.
   */
  public ComponentBundleCardBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonView actionButton,
      @NonNull PrefixedStackedAvatarView avatars, @NonNull LinearLayout componentBundleCard,
      @NonNull FrameLayout headerContainer, @NonNull AsyncImageView image,
      @NonNull ButtonView moreDetailsButton, @NonNull IconView playButton,
      @NonNull PriceView price, @NonNull BadgeView purchasedBadge,
      @NonNull CustomTextView salesPitch, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatars = avatars;
    this.componentBundleCard = componentBundleCard;
    this.headerContainer = headerContainer;
    this.image = image;
    this.moreDetailsButton = moreDetailsButton;
    this.playButton = playButton;
    this.price = price;
    this.purchasedBadge = purchasedBadge;
    this.salesPitch = salesPitch;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBundleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBundleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the inflater only uses parent for layout params; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.component_bundle_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBundleCardBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id at the failed lookup; with image and title both missing, the lookups
    // stop at image, the fourth id, and the message names it.
    missingId: {
      id = R.id.actionButton;
      ButtonView actionButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.avatars;
      PrefixedStackedAvatarView avatars = (PrefixedStackedAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatars == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot trigger the missing-view error; a root
      // of another type throws ClassCastException here, before the remaining lookups run.
      LinearLayout componentBundleCard = (LinearLayout) rootView;

      id = R.id.headerContainer;
      FrameLayout headerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.image;
      AsyncImageView image = (AsyncImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.moreDetailsButton;
      ButtonView moreDetailsButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (moreDetailsButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      IconView playButton = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.price;
      PriceView price = (PriceView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.purchasedBadge;
      BadgeView purchasedBadge = (BadgeView) ViewBindings.findChildViewById(rootView, id);
      if (purchasedBadge == null) {
        break missingId;
      }

      id = R.id.salesPitch;
      CustomTextView salesPitch = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (salesPitch == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The already cast root is reused for both root parameters instead of casting rootView
      // again.
      return new ComponentBundleCardBinding(componentBundleCard, actionButton, avatars,
          componentBundleCard, headerContainer, image, moreDetailsButton, playButton, price,
          purchasedBadge, salesPitch, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
