/*
 * Binds component_badge_with_count, a FrameLayout root holding a single BadgeWithCountView. The
 * inflate methods produce the tree and pass it to bind. bind finds that one child by id and builds
 * the binding, or throws naming the id if it is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeWithCountView;

public final class ComponentBadgeWithCountBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BadgeWithCountView badgeWithCount;

  public ComponentBadgeWithCountBinding(@NonNull FrameLayout rootView,
      @NonNull BadgeWithCountView badgeWithCount) {
    this.rootView = rootView;
    this.badgeWithCount = badgeWithCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBadgeWithCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBadgeWithCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding to it is done below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.component_badge_with_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBadgeWithCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Single lookup, so the missing-view path of this method can name only badgeWithCount.
      id = R.id.badgeWithCount;
      BadgeWithCountView badgeWithCount = (BadgeWithCountView) ViewBindings.findChildViewById(rootView, id);
      if (badgeWithCount == null) {
        break missingId;
      }

      // The root is cast last; a root that is not a FrameLayout throws ClassCastException here.
      return new ComponentBadgeWithCountBinding((FrameLayout) rootView, badgeWithCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
