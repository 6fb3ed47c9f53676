/*
 * Binds the space header layout to typed fields for its eleven views: the LinearLayout root, a
 * brand banner with its frame, header avatars and title, live-space join text, viewer avatars,
 * live video avatar, and a visibility disclaimer with its icon and layout. inflate creates the
 * tree from the layout resource and always hands it to bind. bind checks the ten children one by
 * one and builds the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.live.views.ui.LiveVideoAvatarView;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.DualStackedAvatarView;
import com.syrino.android.ui.views.StackedAvatarView;

/**
 * Holds only view references. Showing, hiding or filling these views is left to whoever receives
 * the binding.
 */
public final class ComponentSpaceHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AsyncImageView brandBanner;

  @NonNull
  public final FrameLayout brandBannerLayout;

  @NonNull
  public final DualStackedAvatarView headerAvatars;

  @NonNull
  public final CustomTextView headerTitle;

  @NonNull
  public final CustomTextView liveSpaceJoin;

  @NonNull
  public final StackedAvatarView liveSpaceViewers;

  @NonNull
  public final LiveVideoAvatarView liveVideo;

  @NonNull
  public final CustomTextView visibilityDisclaimer;

  @NonNull
  public final ImageView visibilityDisclaimerIcon;

  @NonNull
  public final LinearLayout visibilityDisclaimerLayout;

  /**
   * The constructor does not check its arguments. bind is the path that guarantees each one was
   * found, so direct callers must supply all eleven views themselves.
   */
  public ComponentSpaceHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AsyncImageView brandBanner, @NonNull FrameLayout brandBannerLayout,
      @NonNull DualStackedAvatarView headerAvatars, @NonNull CustomTextView headerTitle,
      @NonNull CustomTextView liveSpaceJoin, @NonNull StackedAvatarView liveSpaceViewers,
      @NonNull LiveVideoAvatarView liveVideo, @NonNull CustomTextView visibilityDisclaimer,
      @NonNull ImageView visibilityDisclaimerIcon,
      @NonNull LinearLayout visibilityDisclaimerLayout) {
    this.rootView = rootView;
    this.brandBanner = brandBanner;
    this.brandBannerLayout = brandBannerLayout;
    this.headerAvatars = headerAvatars;
    this.headerTitle = headerTitle;
    this.liveSpaceJoin = liveSpaceJoin;
    this.liveSpaceViewers = liveSpaceViewers;
    this.liveVideo = liveVideo;
    this.visibilityDisclaimer = visibilityDisclaimer;
    this.visibilityDisclaimerIcon = visibilityDisclaimerIcon;
    this.visibilityDisclaimerLayout = visibilityDisclaimerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSpaceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSpaceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only derives layout parameters from the parent.
    // Attaching, when asked for, is done once by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.component_space_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSpaceHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The checks follow a fixed order: brandBanner, brandBannerLayout, headerAvatars, headerTitle,
    // liveSpaceJoin, liveSpaceViewers, liveVideo, visibilityDisclaimer, visibilityDisclaimerIcon,
    // visibilityDisclaimerLayout. Each id is stored before its lookup. If, for example, liveVideo
    // and visibilityDisclaimer are both missing, the seventh check breaks first and the message
    // names liveVideo.
    missingId: {
      id = R.id.brandBanner;
      AsyncImageView brandBanner = ViewBindings.findChildViewById(rootView, id);
      if (brandBanner == null) {
        break missingId;
      }

      id = R.id.brandBannerLayout;
      FrameLayout brandBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandBannerLayout == null) {
        break missingId;
      }

      id = R.id.headerAvatars;
      DualStackedAvatarView headerAvatars = ViewBindings.findChildViewById(rootView, id);
      if (headerAvatars == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      CustomTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.liveSpaceJoin;
      CustomTextView liveSpaceJoin = ViewBindings.findChildViewById(rootView, id);
      if (liveSpaceJoin == null) {
        break missingId;
      }

      id = R.id.liveSpaceViewers;
      StackedAvatarView liveSpaceViewers = ViewBindings.findChildViewById(rootView, id);
      if (liveSpaceViewers == null) {
        break missingId;
      }

      id = R.id.liveVideo;
      LiveVideoAvatarView liveVideo = ViewBindings.findChildViewById(rootView, id);
      if (liveVideo == null) {
        break missingId;
      }

      id = R.id.visibilityDisclaimer;
      CustomTextView visibilityDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (visibilityDisclaimer == null) {
        break missingId;
      }

      id = R.id.visibilityDisclaimerIcon;
      ImageView visibilityDisclaimerIcon = ViewBindings.findChildViewById(rootView, id);
      if (visibilityDisclaimerIcon == null) {
        break missingId;
      }

      id = R.id.visibilityDisclaimerLayout;
      LinearLayout visibilityDisclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (visibilityDisclaimerLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the field order. The
      // root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ComponentSpaceHeaderBinding((LinearLayout) rootView, brandBanner,
          brandBannerLayout, headerAvatars, headerTitle, liveSpaceJoin, liveSpaceViewers, liveVideo,
          visibilityDisclaimer, visibilityDisclaimerIcon, visibilityDisclaimerLayout);
    }
    // getResourceName converts the id kept from the failing lookup into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
