/*
 * Binds component_badge_list, whose root is itself a CustomHorizontalScrollView, plus the
 * LinearLayout beneath it. bind needs only one id lookup. The scroll view field is filled from the
 * root, so it and rootView hold the same object.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomHorizontalScrollView;

public final class ComponentBadgeListBinding implements ViewBinding {
  @NonNull
  public final CustomHorizontalScrollView rootView;

  @NonNull
  public final LinearLayout badgeContainer;

  /**
   * bind fills this with the root itself, not with a child lookup, so it refers to the same
   * instance as rootView.
   */
  @NonNull
  public final CustomHorizontalScrollView badgeScrollView;

  public ComponentBadgeListBinding(@NonNull CustomHorizontalScrollView rootView,
      @NonNull LinearLayout badgeContainer,
      @NonNull CustomHorizontalScrollView badgeScrollView) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.badgeScrollView = badgeScrollView;
  }

  @Override
  @NonNull
  public CustomHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBadgeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBadgeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_badge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBadgeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only id this method looks up, so a missing-view message from bind can name only
      // badgeContainer.
      id = R.id.badgeContainer;
      LinearLayout badgeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      // No id lookup here: the root is used as is, so a root of another type throws
      // ClassCastException at this cast instead of the missing-view error.
      CustomHorizontalScrollView badgeScrollView = (CustomHorizontalScrollView) rootView;

      return new ComponentBadgeListBinding((CustomHorizontalScrollView) rootView, badgeContainer,
          badgeScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
