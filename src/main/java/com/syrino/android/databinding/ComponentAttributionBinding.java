/*
 * Gives callers typed access to an inflated attribution layout: its root, a second field naming
 * that same root, and fourteen child views, all in final fields. inflate creates the layout from
 * its resource and passes the root to bind. bind first casts the root, then looks up each child in
 * field order. It either builds the binding with every field set or throws a NullPointerException
 * naming the first child it could not find. None of the fields or parameters carry nullability
 * annotations, so the guarantee that fields are set comes only from bind's checks.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentAttributionBinding implements ViewBinding {
  /**
   * Root view as passed to bind; getRoot returns it unchanged.
   */
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the one root view into both fields.
   */
  public final LinearLayout attributionTitleComponent;

  public final BadgeView badgeView;

  /**
   * image, secondImage and thirdImage are three separate descendants resolved by three distinct
   * IDs, each checked on its own.
   */
  public final AsyncShapeableImageView image;

  public final FrameLayout imageContainer;

  public final FrameLayout milestoneEmojiContainer;

  public final CustomTextView milestoneEmojiTextview;

  public final ImageView moreMenuButton;

  public final FrameLayout roleBadgeContainer;

  public final ImageView roleBadgeIcon;

  public final AsyncShapeableImageView secondImage;

  public final CustomTextView subtitleTextview;

  public final CustomTextView tagTextview;

  public final AsyncShapeableImageView thirdImage;

  public final LinearLayout titleContainer;

  public final CustomTextView titleTextview;

  /**
   * Stores all sixteen references as given; nothing is checked, so only bind guarantees that none
   * of them is null.
   */
  public ComponentAttributionBinding(LinearLayout rootView, LinearLayout attributionTitleComponent,
      BadgeView badgeView, AsyncShapeableImageView image, FrameLayout imageContainer,
      FrameLayout milestoneEmojiContainer, CustomTextView milestoneEmojiTextview,
      ImageView moreMenuButton, FrameLayout roleBadgeContainer, ImageView roleBadgeIcon,
      AsyncShapeableImageView secondImage, CustomTextView subtitleTextview,
      CustomTextView tagTextview, AsyncShapeableImageView thirdImage, LinearLayout titleContainer,
      CustomTextView titleTextview) {
    this.rootView = rootView;
    this.attributionTitleComponent = attributionTitleComponent;
    this.badgeView = badgeView;
    this.image = image;
    this.imageContainer = imageContainer;
    this.milestoneEmojiContainer = milestoneEmojiContainer;
    this.milestoneEmojiTextview = milestoneEmojiTextview;
    this.moreMenuButton = moreMenuButton;
    this.roleBadgeContainer = roleBadgeContainer;
    this.roleBadgeIcon = roleBadgeIcon;
    this.secondImage = secondImage;
    this.subtitleTextview = subtitleTextview;
    this.tagTextview = tagTextview;
    this.thirdImage = thirdImage;
    this.titleContainer = titleContainer;
    this.titleTextview = titleTextview;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentAttributionBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  public static ComponentAttributionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the inflater can produce matching layout params; attachToRoot stays
    // false and the explicit addView below decides attachment, so a true attachToParent needs a
    // non-null parent.
    View view = inflater.inflate(R.layout.component_attribution, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static ComponentAttributionBinding bind(View rootView) {
    // On the first missing view the block is left with that view's ID still in id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-view check is reached.
      LinearLayout attributionTitleComponent = (LinearLayout) rootView;
      // Every lookup searches the root's descendants for its ID and yields null when absent; with
      // fourteen checks in sequence, the exception reports only the earliest missing one in this
      // order.
      id = R.id.badge_view;
      BadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }
      id = R.id.image;
      AsyncShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }
      id = R.id.milestone_emoji_container;
      FrameLayout milestoneEmojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (milestoneEmojiContainer == null) {
        break missingId;
      }
      id = R.id.milestone_emoji_textview;
      CustomTextView milestoneEmojiTextview = ViewBindings.findChildViewById(rootView, id);
      if (milestoneEmojiTextview == null) {
        break missingId;
      }
      id = R.id.more_menu_button;
      ImageView moreMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuButton == null) {
        break missingId;
      }
      id = R.id.role_badge_container;
      FrameLayout roleBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (roleBadgeContainer == null) {
        break missingId;
      }
      id = R.id.role_badge_icon;
      ImageView roleBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (roleBadgeIcon == null) {
        break missingId;
      }
      id = R.id.second_image;
      AsyncShapeableImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }
      id = R.id.subtitle_textview;
      CustomTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }
      id = R.id.tag_textview;
      CustomTextView tagTextview = ViewBindings.findChildViewById(rootView, id);
      if (tagTextview == null) {
        break missingId;
      }
      id = R.id.third_image;
      AsyncShapeableImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }
      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }
      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }
      // Casting the root again for rootView makes rootView and attributionTitleComponent the same
      // view.
      return new ComponentAttributionBinding((LinearLayout) rootView, attributionTitleComponent, badgeView, image, imageContainer, milestoneEmojiContainer, milestoneEmojiTextview, moreMenuButton, roleBadgeContainer, roleBadgeIcon, secondImage, subtitleTextview, tagTextview, thirdImage, titleContainer, titleTextview);
    }
    // Gives a full resource name such as package:id/title_textview when only the title text view
    // is absent, so the message names the layout entry instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
