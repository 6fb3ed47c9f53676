/*
 * Gives typed access to three required child views of a layout whose root is a LinearLayout.
 * inflate builds the tree and passes its root to bind. bind finds the children by id, in order,
 * and throws for the first one it lacks.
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
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IndicatorView;

/**
 * Binds feature_tab_layout. Every field is required and is assigned once in the constructor.
 */
public final class FeatureTabLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView labelTextView;

  @NonNull
  public final BadgeView tabBadge;

  @NonNull
  public final IndicatorView tabIndicator;

  /**
   * Assigns without checks; only bind verifies that no view is null.
   */
  public FeatureTabLayoutBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView labelTextView, @NonNull BadgeView tabBadge, @NonNull IndicatorView tabIndicator) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
    this.tabBadge = tabBadge;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root and the parent
    // only supplies layout params until attachToParent adds it. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.feature_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureTabLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.label_text_view;
      // Lookups run label_text_view, tab_badge, tab_indicator. id holds whichever was tried last,
      // and that is the one the error reports.
      CustomTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.tab_badge;
      BadgeView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      IndicatorView tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FeatureTabLayoutBinding((LinearLayout) rootView, labelTextView, tabBadge, tabIndicator);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
