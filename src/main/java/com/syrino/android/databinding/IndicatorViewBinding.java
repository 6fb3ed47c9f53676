/*
 * Binds the indicator_view layout: a FrameLayout root holding two ImageViews and a CustomTextView.
 * indicatorLayout is not looked up by id but set to the root itself, so when built by bind it and
 * rootView refer to the same FrameLayout. bind checks the three children in order and throws a
 * NullPointerException naming the first missing id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class IndicatorViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView indicatorIcon;

  /**
   * When created by bind, this is the same object as rootView, not a separate child.
   */
  @NonNull
  public final FrameLayout indicatorLayout;

  @NonNull
  public final ImageView indicatorSymbol;

  @NonNull
  public final CustomTextView indicatorText;

  public IndicatorViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView indicatorIcon,
      @NonNull FrameLayout indicatorLayout, @NonNull ImageView indicatorSymbol,
      @NonNull CustomTextView indicatorText) {
    this.rootView = rootView;
    this.indicatorIcon = indicatorIcon;
    this.indicatorLayout = indicatorLayout;
    this.indicatorSymbol = indicatorSymbol;
    this.indicatorText = indicatorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the indicator root; the parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.indicator_view, parent, false);
    // Needs a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorViewBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.indicatorIcon;
      ImageView indicatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (indicatorIcon == null) {
        break missingId;
      }

      // No id lookup: the root itself serves as indicatorLayout, so this cast throws
      // ClassCastException for a non-FrameLayout root before indicatorSymbol is searched.
      FrameLayout indicatorLayout = (FrameLayout) rootView;

      id = R.id.indicatorSymbol;
      ImageView indicatorSymbol = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSymbol == null) {
        break missingId;
      }

      id = R.id.indicatorText;
      CustomTextView indicatorText = ViewBindings.findChildViewById(rootView, id);
      if (indicatorText == null) {
        break missingId;
      }

      return new IndicatorViewBinding((FrameLayout) rootView, indicatorIcon, indicatorLayout,
          indicatorSymbol, indicatorText);
    }
    // id is the one set just before the failed lookup; the indicatorLayout step sets none, so it
    // never shows up here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
