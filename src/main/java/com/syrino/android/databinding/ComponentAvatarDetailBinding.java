/*
 * Wraps the inflated component_avatar_detail layout so callers reach its thirteen child views
 * through typed final fields instead of repeated lookups. Callers either inflate a new tree with
 * one of the two inflate methods, both of which end in bind, or pass an already inflated tree
 * straight to bind. bind resolves each child by id, casts it to its declared view type and hands
 * the set to the constructor. If any id is absent it throws instead of returning a partly filled
 * binding.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

/**
 * Instances hold references only, and every field is final and set once in the constructor, so a
 * binding stays tied to the one view tree it was built from.
 */
public final class ComponentAvatarDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind casts the view it receives to FrameLayout,
   * so a root of another type fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomTextView avatarDescription;

  @NonNull
  public final AvatarView avatarInnerIcon;

  @NonNull
  public final CustomTextView avatarName;

  @NonNull
  public final AvatarView avatarOuterIcon;

  @NonNull
  public final IconView closeButton;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final ButtonView inviteButton;

  @NonNull
  public final CustomTextView inviteDescription;

  @NonNull
  public final ConstraintLayout inviteLayout;

  @NonNull
  public final CustomTextView inviteTitle;

  @NonNull
  public final ButtonView primaryButton;

  @NonNull
  public final ButtonView secondaryButton;

  @NonNull
  public final SpinnerView spinnerView;

  public ComponentAvatarDetailBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView avatarDescription,
      @NonNull AvatarView avatarInnerIcon, @NonNull CustomTextView avatarName,
      @NonNull AvatarView avatarOuterIcon, @NonNull IconView closeButton,
      @NonNull ConstraintLayout detailLayout, @NonNull ButtonView inviteButton,
      @NonNull CustomTextView inviteDescription, @NonNull ConstraintLayout inviteLayout,
      @NonNull CustomTextView inviteTitle, @NonNull ButtonView primaryButton,
      @NonNull ButtonView secondaryButton, @NonNull SpinnerView spinnerView) {
    this.rootView = rootView;
    this.avatarDescription = avatarDescription;
    this.avatarInnerIcon = avatarInnerIcon;
    this.avatarName = avatarName;
    this.avatarOuterIcon = avatarOuterIcon;
    this.closeButton = closeButton;
    this.detailLayout = detailLayout;
    this.inviteButton = inviteButton;
    this.inviteDescription = inviteDescription;
    this.inviteLayout = inviteLayout;
    this.inviteTitle = inviteTitle;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.spinnerView = spinnerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAvatarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAvatarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so its layout params can be generated, but passes false for attaching so the
    // add happens below and only when asked; the returned view is therefore the inflated root, not
    // the parent.
    View root = inflater.inflate(R.layout.component_avatar_detail, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing id throws only once the view is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ComponentAvatarDetailBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    // Each lookup breaks out of this labelled block on null and skips the return; the first
    // missing id in the listed order is the one reported, so if avatarName and spinnerView are
    // both absent the message names avatarName.
    missingId: {
      id = R.id.avatarDescription;
      // findChildViewById searches below rootView; the cast throws ClassCastException if the view
      // under this id has another type, which is a different failure from the missing-view
      // message.
      CustomTextView avatarDescription = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (avatarDescription == null) {
        break missingId;
      }

      id = R.id.avatarInnerIcon;
      AvatarView avatarInnerIcon = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarInnerIcon == null) {
        break missingId;
      }

      id = R.id.avatarName;
      CustomTextView avatarName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (avatarName == null) {
        break missingId;
      }

      id = R.id.avatarOuterIcon;
      AvatarView avatarOuterIcon = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarOuterIcon == null) {
        break missingId;
      }

      id = R.id.closeButton;
      IconView closeButton = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.detailLayout;
      ConstraintLayout detailLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      ButtonView inviteButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.inviteDescription;
      CustomTextView inviteDescription = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (inviteDescription == null) {
        break missingId;
      }

      id = R.id.inviteLayout;
      ConstraintLayout inviteLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.inviteTitle;
      CustomTextView inviteTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (inviteTitle == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      ButtonView primaryButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      ButtonView secondaryButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.spinnerView;
      SpinnerView spinnerView = (SpinnerView) ViewBindings.findChildViewById(rootView, id);
      if (spinnerView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root is cast here, so a root that is
      // not a FrameLayout fails only after every child was found.
      return new ComponentAvatarDetailBinding((FrameLayout) rootView, avatarDescription,
          avatarInnerIcon, avatarName, avatarOuterIcon, closeButton, detailLayout, inviteButton,
          inviteDescription, inviteLayout, inviteTitle, primaryButton, secondaryButton,
          spinnerView);
    }
    // Turns the id into its full resource name, such as "com.syrino.android:id/spinnerView",
    // so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
