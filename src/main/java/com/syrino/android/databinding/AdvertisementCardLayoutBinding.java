/*
 * Binds the advertisement card layout, a FrameLayout root that holds the ad image, title and
 * description, an action button built from an icon and text, a medal image, a dismiss button and a
 * downward arrow. inflate creates the view tree from the layout and passes its root to bind, which
 * looks up twelve child views by id and then builds the binding. containerLayout is the root
 * itself, so it and rootView always refer to the same FrameLayout.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class AdvertisementCardLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IconView adActionButtonIcon;

  @NonNull
  public final LinearLayout adActionButtonLayout;

  @NonNull
  public final CustomTextView adActionButtonTextView;

  @NonNull
  public final FrameLayout adButtonImageLayout;

  @NonNull
  public final CustomTextView adDescriptionTextView;

  @NonNull
  public final ImageView adDismissPromptButton;

  @NonNull
  public final ImageView adDownwardArrowView;

  @NonNull
  public final AsyncRoundedImageView adImageView;

  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final AsyncShapeableImageView adMedalImage;

  @NonNull
  public final FrameLayout adMedalLayout;

  @NonNull
  public final CustomTextView adTitleTextView;

  /**
   * Same view as rootView; no separate lookup is made for it.
   */
  @NonNull
  public final FrameLayout containerLayout;

  /**
   * Stores the views as given without checks; bind is the path that ensures each one was found.
   */
  public AdvertisementCardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull IconView adActionButtonIcon, @NonNull LinearLayout adActionButtonLayout,
      @NonNull CustomTextView adActionButtonTextView, @NonNull FrameLayout adButtonImageLayout,
      @NonNull CustomTextView adDescriptionTextView, @NonNull ImageView adDismissPromptButton,
      @NonNull ImageView adDownwardArrowView, @NonNull AsyncRoundedImageView adImageView,
      @NonNull RelativeLayout adLayout, @NonNull AsyncShapeableImageView adMedalImage,
      @NonNull FrameLayout adMedalLayout, @NonNull CustomTextView adTitleTextView,
      @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.adActionButtonIcon = adActionButtonIcon;
    this.adActionButtonLayout = adActionButtonLayout;
    this.adActionButtonTextView = adActionButtonTextView;
    this.adButtonImageLayout = adButtonImageLayout;
    this.adDescriptionTextView = adDescriptionTextView;
    this.adDismissPromptButton = adDismissPromptButton;
    this.adDownwardArrowView = adDownwardArrowView;
    this.adImageView = adImageView;
    this.adLayout = adLayout;
    this.adMedalImage = adMedalImage;
    this.adMedalLayout = adMedalLayout;
    this.adTitleTextView = adTitleTextView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvertisementCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and no attachment, so the layout root's layout parameters
    // are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to inflate keeps the inflater from attaching; when attachToParent is true the
   * root is added afterwards, which needs a non-null parent.
   */
  @NonNull
  public static AdvertisementCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.advertisement_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvertisementCardLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a missing view leaves id pointing at it. For
    // example, if ad_layout is absent the chain stops there, the message names ad_layout, and the
    // later medal and title views are never searched.
    missingId: {
      id = R.id.ad_action_button_icon;
      IconView adActionButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (adActionButtonIcon == null) {
        break missingId;
      }

      id = R.id.ad_action_button_layout;
      LinearLayout adActionButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (adActionButtonLayout == null) {
        break missingId;
      }

      id = R.id.ad_action_button_text_view;
      CustomTextView adActionButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (adActionButtonTextView == null) {
        break missingId;
      }

      id = R.id.ad_button_image_layout;
      FrameLayout adButtonImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (adButtonImageLayout == null) {
        break missingId;
      }

      id = R.id.ad_description_text_view;
      CustomTextView adDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (adDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.ad_dismiss_prompt_button;
      ImageView adDismissPromptButton = ViewBindings.findChildViewById(rootView, id);
      if (adDismissPromptButton == null) {
        break missingId;
      }

      id = R.id.ad_downward_arrow_view;
      ImageView adDownwardArrowView = ViewBindings.findChildViewById(rootView, id);
      if (adDownwardArrowView == null) {
        break missingId;
      }

      id = R.id.ad_image_view;
      // The found view is assigned to the declared type, so a different view class under this id
      // fails with a ClassCastException.
      AsyncRoundedImageView adImageView = ViewBindings.findChildViewById(rootView, id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      RelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.ad_medal_image;
      AsyncShapeableImageView adMedalImage = ViewBindings.findChildViewById(rootView, id);
      if (adMedalImage == null) {
        break missingId;
      }

      id = R.id.ad_medal_layout;
      FrameLayout adMedalLayout = ViewBindings.findChildViewById(rootView, id);
      if (adMedalLayout == null) {
        break missingId;
      }

      id = R.id.ad_title_text_view;
      CustomTextView adTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (adTitleTextView == null) {
        break missingId;
      }

      // Cast of the root itself; a root of another type throws a ClassCastException before the
      // binding is built.
      FrameLayout containerLayout = (FrameLayout) rootView;

      // All twelve children have been found by this point, so every field of the binding is
      // non-null.
      return new AdvertisementCardLayoutBinding((FrameLayout) rootView, adActionButtonIcon,
          adActionButtonLayout, adActionButtonTextView, adButtonImageLayout, adDescriptionTextView,
          adDismissPromptButton, adDownwardArrowView, adImageView, adLayout, adMedalImage,
          adMedalLayout, adTitleTextView, containerLayout);
    }
    // Runs only after a break, with id naming the first missing view; its resource name goes into
    // the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
