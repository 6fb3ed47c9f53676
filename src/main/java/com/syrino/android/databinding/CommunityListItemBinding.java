/*
 * Binds a community list row into typed fields: a RelativeLayout root holding an icon image, a
 * name text, a description text and a privacy badge. inflate builds the row and passes it to bind.
 * bind resolves the four ids in order and throws a NullPointerException naming the first one
 * missing. Without a parent, the row gets no container layout params.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class CommunityListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView communityDescription;

  @NonNull
  public final AsyncShapeableImageView communityIcon;

  @NonNull
  public final CustomTextView communityTextview;

  /**
   * bind requires this view like the others, so a row layout that leaves it out fails to bind. To
   * hide the badge, change its visibility in code rather than remove it from the layout.
   */
  @NonNull
  public final CustomTextView privacyBadge;

  /**
   * communityDescription, communityTextview and privacyBadge are all CustomTextView and are passed
   * by position, so swapping them compiles but binds the wrong text views.
   */
  public CommunityListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView communityDescription,
      @NonNull AsyncShapeableImageView communityIcon, @NonNull CustomTextView communityTextview,
      @NonNull CustomTextView privacyBadge) {
    this.rootView = rootView;
    this.communityDescription = communityDescription;
    this.communityIcon = communityIcon;
    this.communityTextview = communityTextview;
    this.privacyBadge = privacyBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, so the returned root is the
    // inflated row. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.community_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityListItemBinding bind(@NonNull View rootView) {
    // id records the lookup in progress. For example, if communityDescription resolves but
    // communityIcon does not, the break leaves id at R.id.communityIcon and the two later lookups
    // never run.
    int id;
    missingId: {
      id = R.id.communityDescription;
      CustomTextView communityDescription = ViewBindings.findChildViewById(rootView, id);
      if (communityDescription == null) {
        break missingId;
      }

      id = R.id.communityIcon;
      AsyncShapeableImageView communityIcon = ViewBindings.findChildViewById(rootView, id);
      if (communityIcon == null) {
        break missingId;
      }

      id = R.id.communityTextview;
      CustomTextView communityTextview = ViewBindings.findChildViewById(rootView, id);
      if (communityTextview == null) {
        break missingId;
      }

      id = R.id.privacyBadge;
      CustomTextView privacyBadge = ViewBindings.findChildViewById(rootView, id);
      if (privacyBadge == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all four lookups, so a wrong root type passes the id
      // checks and then throws ClassCastException.
      return new CommunityListItemBinding((RelativeLayout) rootView, communityDescription,
          communityIcon, communityTextview, privacyBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
