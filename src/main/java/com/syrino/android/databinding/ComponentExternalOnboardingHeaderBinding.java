/*
 * Binds the external onboarding header layout, a ConstraintLayout root with four required
 * children: a StackedAvatarView and three CustomTextViews for the super, secondary and sub titles.
 * The inflate overloads inflate the layout and pass it to bind. bind looks up avatar first and
 * then the three text views, and throws a NullPointerException naming the first ID it cannot find.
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

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.StackedAvatarView;

public final class ComponentExternalOnboardingHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StackedAvatarView avatar;

  @NonNull
  public final CustomTextView secondaryTitleTextview;

  @NonNull
  public final CustomTextView subTitleTextview;

  @NonNull
  public final CustomTextView superTitleTextview;

  public ComponentExternalOnboardingHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull StackedAvatarView avatar, @NonNull CustomTextView secondaryTitleTextview,
      @NonNull CustomTextView subTitleTextview, @NonNull CustomTextView superTitleTextview) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.secondaryTitleTextview = secondaryTitleTextview;
    this.subTitleTextview = subTitleTextview;
    this.superTitleTextview = superTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentExternalOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentExternalOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; addView does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_external_onboarding_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentExternalOnboardingHeaderBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found; id holds its ID.
    int id;
    missingId: {
      // Lookups run avatar, secondary_title_textview, sub_title_textview, super_title_textview.
      // With several missing views, the exception names only the earliest one in this order.
      id = R.id.avatar;
      // A view with the avatar ID that is not a StackedAvatarView throws ClassCastException here
      // instead of being reported as missing.
      StackedAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.secondary_title_textview;
      CustomTextView secondaryTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitleTextview == null) {
        break missingId;
      }

      id = R.id.sub_title_textview;
      CustomTextView subTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextview == null) {
        break missingId;
      }

      id = R.id.super_title_textview;
      CustomTextView superTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (superTitleTextview == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root happens only after all four children are found.
      return new ComponentExternalOnboardingHeaderBinding((ConstraintLayout) rootView, avatar,
          secondaryTitleTextview, subTitleTextview, superTitleTextview);
    }
    // The numeric ID left in id by the break becomes a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
