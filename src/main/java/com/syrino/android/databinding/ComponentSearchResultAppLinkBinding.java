/*
 * Binds the app-link search result layout and gives callers direct fields for its body text, right
 * arrow icon and space name badge. Callers get an instance through either inflate overload, or by
 * passing an already inflated root to bind. All three views must exist under that root, or bind
 * throws instead of returning a partial binding.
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
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentSearchResultAppLinkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final IconView rightArrow;

  @NonNull
  public final BadgeView spaceNameBadge;

  public ComponentSearchResultAppLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView body, @NonNull IconView rightArrow,
      @NonNull BadgeView spaceNameBadge) {
    this.rootView = rootView;
    this.body = body;
    this.rightArrow = rightArrow;
    this.spaceNameBadge = spaceNameBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultAppLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultAppLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_search_result_app_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultAppLinkBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its ID in id and breaks out of this labeled block. For example,
    // when a layout lacks right_arrow, body is found, id is set to R.id.right_arrow, and the space
    // name badge lookup is skipped.
    missingId: {
      CustomTextView body = ViewBindings.findChildViewById(rootView, R.id.body);
      if (body == null) {
        id = R.id.body;
        break missingId;
      }

      IconView rightArrow = ViewBindings.findChildViewById(rootView, R.id.right_arrow);
      if (rightArrow == null) {
        id = R.id.right_arrow;
        break missingId;
      }

      BadgeView spaceNameBadge = ViewBindings.findChildViewById(rootView, R.id.space_name_badge);
      if (spaceNameBadge == null) {
        id = R.id.space_name_badge;
        break missingId;
      }

      return new ComponentSearchResultAppLinkBinding((ConstraintLayout) rootView, body, rightArrow,
          spaceNameBadge);
    }
    // getResourceName turns the int ID back into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
