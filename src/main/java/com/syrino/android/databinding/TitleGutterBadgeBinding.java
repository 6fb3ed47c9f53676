/*
 * Binds title_gutter_badge, whose root is a HorizontalScrollView wrapping a single LinearLayout
 * container. inflate builds the tree and bind fetches badge_container, failing with its name if it
 * is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

public final class TitleGutterBadgeBinding implements ViewBinding {
  /**
   * bind casts the root to HorizontalScrollView, so the layout's root must be of that type.
   */
  @NonNull
  public final HorizontalScrollView rootView;

  /**
   * Container inside the scroll view; the binding only holds it and adds nothing to it.
   */
  @NonNull
  public final LinearLayout badgeContainer;

  public TitleGutterBadgeBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout badgeContainer) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, so no parent layout params are applied.
   */
  @NonNull
  public static TitleGutterBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adds the root by hand after a detached inflate; parent must be non-null when attachToParent is
   * true.
   */
  @NonNull
  public static TitleGutterBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_gutter_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, the exception can only ever name badge_container.
   */
  @NonNull
  public static TitleGutterBadgeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.badge_container;
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      return new TitleGutterBadgeBinding((HorizontalScrollView) rootView, badgeContainer);
    }
    // Resolves badge_container's resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
