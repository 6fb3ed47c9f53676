/*
 * Binds a hashtag list row rooted at a FrameLayout: text, a trending badge, several icons with an
 * icon container and background, a type indicator, a container layout and a skeleton. inflate
 * loads the layout and calls bind. bind looks up ten children by id in order, reuses the root
 * itself as one more field, and throws an exception naming the first id it cannot find.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentHashtagListItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final IconView hashtagHighlightedIcon;

  @NonNull
  public final IconView hashtagIcon;

  @NonNull
  public final IconView hashtagIconBackground;

  @NonNull
  public final FrameLayout hashtagIconContainer;

  /**
   * When built by bind, this is the same object as rootView, since bind passes the cast root for
   * both.
   */
  @NonNull
  public final FrameLayout hashtagListItemContainer;

  @NonNull
  public final IconView hashtagSuggestedIcon;

  @NonNull
  public final CustomTextView hashtagText;

  @NonNull
  public final BadgeView hashtagTrendingBadge;

  @NonNull
  public final FrameLayout hashtagTypeIndicator;

  @NonNull
  public final LinearLayoutCompat skeleton;

  /**
   * Four IconView and four FrameLayout parameters sit side by side, so reordering arguments
   * compiles silently; keep the call in bind aligned with this order.
   */
  public ComponentHashtagListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull IconView hashtagHighlightedIcon,
      @NonNull IconView hashtagIcon, @NonNull IconView hashtagIconBackground,
      @NonNull FrameLayout hashtagIconContainer, @NonNull FrameLayout hashtagListItemContainer,
      @NonNull IconView hashtagSuggestedIcon, @NonNull CustomTextView hashtagText,
      @NonNull BadgeView hashtagTrendingBadge, @NonNull FrameLayout hashtagTypeIndicator,
      @NonNull LinearLayoutCompat skeleton) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.hashtagHighlightedIcon = hashtagHighlightedIcon;
    this.hashtagIcon = hashtagIcon;
    this.hashtagIconBackground = hashtagIconBackground;
    this.hashtagIconContainer = hashtagIconContainer;
    this.hashtagListItemContainer = hashtagListItemContainer;
    this.hashtagSuggestedIcon = hashtagSuggestedIcon;
    this.hashtagText = hashtagText;
    this.hashtagTrendingBadge = hashtagTrendingBadge;
    this.hashtagTypeIndicator = hashtagTypeIndicator;
    this.skeleton = skeleton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentHashtagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentHashtagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends its layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.component_hashtag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentHashtagListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, when a lookup returns null and breaks out, the code
    // after the block knows which view was absent.
    missingId: {
      id = R.id.container_layout;
      // The variable's type fixes the cast on the helper's result, so a matching id on a view of
      // another class throws ClassCastException here.
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.hashtag_highlighted_icon;
      IconView hashtagHighlightedIcon = ViewBindings.findChildViewById(rootView, id);
      if (hashtagHighlightedIcon == null) {
        break missingId;
      }

      id = R.id.hashtag_icon;
      IconView hashtagIcon = ViewBindings.findChildViewById(rootView, id);
      if (hashtagIcon == null) {
        break missingId;
      }

      id = R.id.hashtag_icon_background;
      IconView hashtagIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (hashtagIconBackground == null) {
        break missingId;
      }

      id = R.id.hashtag_icon_container;
      FrameLayout hashtagIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (hashtagIconContainer == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root is cast and reused, and id still holds
      // hashtag_icon_container until the next lookup. A root that is not a FrameLayout throws
      // ClassCastException at this point, before the remaining lookups run.
      FrameLayout hashtagListItemContainer = (FrameLayout) rootView;

      id = R.id.hashtag_suggested_icon;
      IconView hashtagSuggestedIcon = ViewBindings.findChildViewById(rootView, id);
      if (hashtagSuggestedIcon == null) {
        break missingId;
      }

      id = R.id.hashtag_text;
      CustomTextView hashtagText = ViewBindings.findChildViewById(rootView, id);
      if (hashtagText == null) {
        break missingId;
      }

      id = R.id.hashtag_trending_badge;
      BadgeView hashtagTrendingBadge = ViewBindings.findChildViewById(rootView, id);
      if (hashtagTrendingBadge == null) {
        break missingId;
      }

      id = R.id.hashtag_type_indicator;
      FrameLayout hashtagTypeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (hashtagTypeIndicator == null) {
        break missingId;
      }

      // Last lookup; if both skeleton and an earlier id are missing, only the earlier one is
      // reported.
      id = R.id.skeleton;
      LinearLayoutCompat skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }

      return new ComponentHashtagListItemBinding((FrameLayout) rootView, containerLayout,
          hashtagHighlightedIcon, hashtagIcon, hashtagIconBackground, hashtagIconContainer,
          hashtagListItemContainer, hashtagSuggestedIcon, hashtagText, hashtagTrendingBadge,
          hashtagTypeIndicator, skeleton);
    }
    // For example, a missing hashtag_trending_badge leaves id at R.id.hashtag_trending_badge, and
    // getResourceName turns it into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
