/*
 * Inflates the search basic unified filter layout and keeps a typed reference to its one badge
 * view, so callers need no lookups of their own. Both inflate overloads end in bind. bind looks
 * the badge up under the given root and either wraps the root and badge in a new instance or
 * throws when the badge is absent.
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

public final class ComponentSearchBasicUnifiedFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BadgeView basicFilterBadge;

  public ComponentSearchBasicUnifiedFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull BadgeView basicFilterBadge) {
    this.rootView = rootView;
    this.basicFilterBadge = basicFilterBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchBasicUnifiedFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchBasicUnifiedFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attaching is
    // done by hand below. For that reason, calling with attachToParent true and a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.component_search_basic_unified_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchBasicUnifiedFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      BadgeView basicFilterBadge = ViewBindings.findChildViewById(rootView, R.id.basic_filter_badge);
      if (basicFilterBadge == null) {
        id = R.id.basic_filter_badge;
        // Leaving the labeled block skips the return, so only a missing badge reaches the code
        // that resolves the ID's name and throws.
        break missingId;
      }

      return new ComponentSearchBasicUnifiedFilterBinding((ConstraintLayout) rootView,
          basicFilterBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
