/*
 * Binds a search result layout with body and description text, a joined badge, a result type badge
 * and an avatar stored as spaceImage. The inflate overloads load
 * R.layout.component_search_result_flex_space and pass the tree to bind. bind needs all five child
 * IDs beneath the root and a ConstraintLayout root, and throws otherwise.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentSearchResultSolmeBexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final BadgeView joinedBadge;

  @NonNull
  public final BadgeView resultTypeBadge;

  /**
   * Declared as AvatarView, so the field exposes AvatarView's API rather than a plain image
   * view's.
   */
  @NonNull
  public final AvatarView spaceImage;

  public ComponentSearchResultSolmeBexBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView body, @NonNull CustomTextView description,
      @NonNull BadgeView joinedBadge, @NonNull BadgeView resultTypeBadge,
      @NonNull AvatarView spaceImage) {
    this.rootView = rootView;
    this.body = body;
    this.description = description;
    this.joinedBadge = joinedBadge;
    this.resultTypeBadge = resultTypeBadge;
    this.spaceImage = spaceImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultSolmeBexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultSolmeBexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout loaded here must declare body, description, joined_badge, result_type_badge and
    // space_image under a ConstraintLayout root, because bind runs on the result straight away.
    View root = inflater.inflate(R.layout.component_search_result_flex_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultSolmeBexBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order body, description, joinedBadge, resultTypeBadge, spaceImage. A
    // layout missing both badges reports joined_badge, since it is checked before
    // result_type_badge.
    missingId: {
      CustomTextView body = ViewBindings.findChildViewById(rootView, R.id.body);
      if (body == null) {
        id = R.id.body;
        break missingId;
      }

      CustomTextView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        id = R.id.description;
        break missingId;
      }

      BadgeView joinedBadge = ViewBindings.findChildViewById(rootView, R.id.joined_badge);
      if (joinedBadge == null) {
        id = R.id.joined_badge;
        break missingId;
      }

      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, R.id.result_type_badge);
      if (resultTypeBadge == null) {
        id = R.id.result_type_badge;
        break missingId;
      }

      AvatarView spaceImage = ViewBindings.findChildViewById(rootView, R.id.space_image);
      if (spaceImage == null) {
        id = R.id.space_image;
        break missingId;
      }

      return new ComponentSearchResultSolmeBexBinding((ConstraintLayout) rootView, body,
          description, joinedBadge, resultTypeBadge, spaceImage);
    }
    // NullPointerException is unchecked, so callers of bind or either inflate overload are not
    // forced to handle it and see it only at runtime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
