/*
 * Binds one card layout rooted in a RelativeLayout, holding twenty-seven child views as final
 * fields, eleven of them AsyncShapeableImageView slots. inflate creates the tree and passes its
 * root to bind. bind looks up each child by id in field order, from action_button to
 * see_all_button. It either returns a binding holding all of them or throws naming the first id
 * not found. Because every field is required, a layout that lacks any of the 27 ids cannot be
 * bound at all.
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
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Binds feed_card_face_explore_layout. Every field is required and is assigned once in the constructor.
 */
public final class FeedCardFaceExploreLayoutBinding implements ViewBinding {
  /**
   * The same view that getRoot returns and that inflate adds to a parent; bind casts it to
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView actionButton;

  /**
   * avatar1 to avatar11 are separate fields, each bound from its own id. No array groups them, so
   * code that walks them must name all eleven.
   */
  @NonNull
  public final AsyncShapeableImageView avatar1;

  @NonNull
  public final AsyncShapeableImageView avatar2;

  @NonNull
  public final AsyncShapeableImageView avatar3;

  @NonNull
  public final AsyncShapeableImageView avatar4;

  @NonNull
  public final AsyncShapeableImageView avatar5;

  @NonNull
  public final AsyncShapeableImageView avatar6;

  @NonNull
  public final AsyncShapeableImageView avatar7;

  @NonNull
  public final AsyncShapeableImageView avatar8;

  @NonNull
  public final AsyncShapeableImageView avatar9;

  @NonNull
  public final AsyncShapeableImageView avatar10;

  @NonNull
  public final AsyncShapeableImageView avatar11;

  @NonNull
  public final CustomTextView bioTextview;

  /**
   * Views nested inside detailLayout or inviteLayout are still found by bind, since the lookup
   * searches all descendants of the root.
   */
  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final CustomTextView faceTitleTextview;

  @NonNull
  public final CustomTextView inviteButton;

  @NonNull
  public final CustomTextView inviteDescriptionTextview;

  @NonNull
  public final LinearLayout inviteLayout;

  @NonNull
  public final CustomTextView inviteTitleTextview;

  @NonNull
  public final CustomTextView jobTextview;

  /**
   * Declared as a plain ImageView, so any ImageView subclass under loc_imageview is accepted.
   */
  @NonNull
  public final ImageView locImageview;

  @NonNull
  public final CustomTextView locTextview;

  @NonNull
  public final CustomTextView moreCountTextview;

  @NonNull
  public final FrameLayout moreOverlay;

  @NonNull
  public final CustomTextView nameTextview;

  /**
   * Typed as the library's PulsatorLayout, so the view under pulse_layout must be one or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final PulsatorLayout pulseLayout;

  @NonNull
  public final CustomTextView seeAllButton;

  /**
   * Takes the root first, then the 27 children in field order. Arguments are stored unchecked, so
   * only bind guarantees none is null.
   */
  public FeedCardFaceExploreLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView actionButton, @NonNull AsyncShapeableImageView avatar1, @NonNull AsyncShapeableImageView avatar2, @NonNull AsyncShapeableImageView avatar3, @NonNull AsyncShapeableImageView avatar4, @NonNull AsyncShapeableImageView avatar5, @NonNull AsyncShapeableImageView avatar6, @NonNull AsyncShapeableImageView avatar7, @NonNull AsyncShapeableImageView avatar8, @NonNull AsyncShapeableImageView avatar9, @NonNull AsyncShapeableImageView avatar10, @NonNull AsyncShapeableImageView avatar11, @NonNull CustomTextView bioTextview, @NonNull LinearLayout detailLayout, @NonNull CustomTextView faceTitleTextview, @NonNull CustomTextView inviteButton, @NonNull CustomTextView inviteDescriptionTextview, @NonNull LinearLayout inviteLayout, @NonNull CustomTextView inviteTitleTextview, @NonNull CustomTextView jobTextview, @NonNull ImageView locImageview, @NonNull CustomTextView locTextview, @NonNull CustomTextView moreCountTextview, @NonNull FrameLayout moreOverlay, @NonNull CustomTextView nameTextview, @NonNull PulsatorLayout pulseLayout, @NonNull CustomTextView seeAllButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatar5 = avatar5;
    this.avatar6 = avatar6;
    this.avatar7 = avatar7;
    this.avatar8 = avatar8;
    this.avatar9 = avatar9;
    this.avatar10 = avatar10;
    this.avatar11 = avatar11;
    this.bioTextview = bioTextview;
    this.detailLayout = detailLayout;
    this.faceTitleTextview = faceTitleTextview;
    this.inviteButton = inviteButton;
    this.inviteDescriptionTextview = inviteDescriptionTextview;
    this.inviteLayout = inviteLayout;
    this.inviteTitleTextview = inviteTitleTextview;
    this.jobTextview = jobTextview;
    this.locImageview = locImageview;
    this.locTextview = locTextview;
    this.moreCountTextview = moreCountTextview;
    this.moreOverlay = moreOverlay;
    this.nameTextview = nameTextview;
    this.pulseLayout = pulseLayout;
    this.seeAllButton = seeAllButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout type, narrower than the View that ViewBinding declares, so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static FeedCardFaceExploreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching; the root keeps no parent layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedCardFaceExploreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false, so inflate returns the card's
    // own root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.feed_card_face_explore_layout, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so a missing id throws after the view is already
      // inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedCardFaceExploreLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.action_button;
      // Each lookup stops at the first null and later ids are not searched. With avatar3 and
      // see_all_button both missing, only avatar3 is reported.
      CustomTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.avatar1;
      // findChildViewById is generic, so a view with this id but a different class fails with
      // ClassCastException on assignment, not with the missing-view error.
      AsyncShapeableImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      AsyncShapeableImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      AsyncShapeableImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar4;
      AsyncShapeableImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.avatar5;
      AsyncShapeableImageView avatar5 = ViewBindings.findChildViewById(rootView, id);
      if (avatar5 == null) {
        break missingId;
      }

      id = R.id.avatar6;
      AsyncShapeableImageView avatar6 = ViewBindings.findChildViewById(rootView, id);
      if (avatar6 == null) {
        break missingId;
      }

      id = R.id.avatar7;
      AsyncShapeableImageView avatar7 = ViewBindings.findChildViewById(rootView, id);
      if (avatar7 == null) {
        break missingId;
      }

      id = R.id.avatar8;
      AsyncShapeableImageView avatar8 = ViewBindings.findChildViewById(rootView, id);
      if (avatar8 == null) {
        break missingId;
      }

      id = R.id.avatar9;
      AsyncShapeableImageView avatar9 = ViewBindings.findChildViewById(rootView, id);
      if (avatar9 == null) {
        break missingId;
      }

      id = R.id.avatar10;
      AsyncShapeableImageView avatar10 = ViewBindings.findChildViewById(rootView, id);
      if (avatar10 == null) {
        break missingId;
      }

      id = R.id.avatar11;
      AsyncShapeableImageView avatar11 = ViewBindings.findChildViewById(rootView, id);
      if (avatar11 == null) {
        break missingId;
      }

      id = R.id.bio_textview;
      CustomTextView bioTextview = ViewBindings.findChildViewById(rootView, id);
      if (bioTextview == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.face_title_textview;
      CustomTextView faceTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (faceTitleTextview == null) {
        break missingId;
      }

      id = R.id.invite_button;
      CustomTextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.invite_description_textview;
      CustomTextView inviteDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (inviteDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.invite_layout;
      LinearLayout inviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.invite_title_textview;
      CustomTextView inviteTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitleTextview == null) {
        break missingId;
      }

      id = R.id.job_textview;
      CustomTextView jobTextview = ViewBindings.findChildViewById(rootView, id);
      if (jobTextview == null) {
        break missingId;
      }

      id = R.id.loc_imageview;
      ImageView locImageview = ViewBindings.findChildViewById(rootView, id);
      if (locImageview == null) {
        break missingId;
      }

      id = R.id.loc_textview;
      CustomTextView locTextview = ViewBindings.findChildViewById(rootView, id);
      if (locTextview == null) {
        break missingId;
      }

      id = R.id.more_count_textview;
      CustomTextView moreCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (moreCountTextview == null) {
        break missingId;
      }

      id = R.id.more_overlay;
      FrameLayout moreOverlay = ViewBindings.findChildViewById(rootView, id);
      if (moreOverlay == null) {
        break missingId;
      }

      id = R.id.name_textview;
      CustomTextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.pulse_layout;
      PulsatorLayout pulseLayout = ViewBindings.findChildViewById(rootView, id);
      if (pulseLayout == null) {
        break missingId;
      }

      // see_all_button is the last lookup; passing it means every required view was found.
      id = R.id.see_all_button;
      CustomTextView seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      // All 27 lookups have succeeded; the root must also be a RelativeLayout or the cast throws
      // ClassCastException.
      return new FeedCardFaceExploreLayoutBinding((RelativeLayout) rootView, actionButton, avatar1, avatar2, avatar3, avatar4, avatar5, avatar6, avatar7, avatar8, avatar9, avatar10, avatar11, bioTextview, detailLayout, faceTitleTextview, inviteButton, inviteDescriptionTextview, inviteLayout, inviteTitleTextview, jobTextview, locImageview, locTextview, moreCountTextview, moreOverlay, nameTextview, pulseLayout, seeAllButton);
    }
    // The message carries the resource name, not the number, of the id last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
