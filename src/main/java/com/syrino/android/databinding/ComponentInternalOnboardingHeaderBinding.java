/*
 * Exposes the onboarding header layout through typed fields: a stacked avatar and three text views
 * under a ConstraintLayout root. inflate builds the tree and passes its root to bind. bind finds
 * the four children in alphabetical order of id and stops at the first missing one with a
 * NullPointerException. When all four are found, it casts the root and creates the holder.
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

public final class ComponentInternalOnboardingHeaderBinding implements ViewBinding {
  /**
   * The root returned by getRoot, which a caller adds to or reads from the hierarchy.
   */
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

  public ComponentInternalOnboardingHeaderBinding(@NonNull ConstraintLayout rootView,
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
  public static ComponentInternalOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentInternalOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the header root itself rather than parent, which is what bind expects;
    // attachToParent set with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.component_internal_onboarding_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentInternalOnboardingHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Example: if the tree has avatar and secondary_title_textview but no sub_title_textview, the
    // break leaves id as R.id.sub_title_textview. super_title_textview is then never searched, and
    // the exception names sub_title_textview.
    missingId: {
      id = R.id.avatar;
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

      // The root cast comes last, so a root that is not a ConstraintLayout raises
      // ClassCastException only when every child is present.
      return new ComponentInternalOnboardingHeaderBinding((ConstraintLayout) rootView, avatar,
          secondaryTitleTextview, subTitleTextview, superTitleTextview);
    }
    // Converts the failing int id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
