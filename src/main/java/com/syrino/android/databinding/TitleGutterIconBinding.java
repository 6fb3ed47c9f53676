/*
 * Holds the title_gutter_icon views under a FrameLayout root: a background FrameLayout, an
 * IconView, an IndicatorView, a PulsatorLayout and a SpinnerView. Either inflate overload builds
 * the tree and passes the root to bind. bind requires all five children, checked in the order
 * icon_background, icon_image, icon_indicator, icon_pulse, icon_spinner. Missing any of them
 * aborts with a NullPointerException naming the first one absent; otherwise the views are fixed
 * into final fields.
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
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IndicatorView;
import com.syrino.android.ui.views.SpinnerView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class TitleGutterIconBinding implements ViewBinding {
  /**
   * bind casts the supplied root to FrameLayout, so the root must be of that class.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * A second FrameLayout inside the root, kept separate from rootView through its own id.
   */
  @NonNull
  public final FrameLayout iconBackground;

  @NonNull
  public final IconView iconImage;

  @NonNull
  public final IndicatorView iconIndicator;

  @NonNull
  public final PulsatorLayout iconPulse;

  @NonNull
  public final SpinnerView iconSpinner;

  public TitleGutterIconBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout iconBackground, @NonNull IconView iconImage,
      @NonNull IndicatorView iconIndicator, @NonNull PulsatorLayout iconPulse,
      @NonNull SpinnerView iconSpinner) {
    this.rootView = rootView;
    this.iconBackground = iconBackground;
    this.iconImage = iconImage;
    this.iconIndicator = iconIndicator;
    this.iconPulse = iconPulse;
    this.iconSpinner = iconSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; layout params arrive only when the caller adds the view.
   */
  @NonNull
  public static TitleGutterIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The detached inflate plus explicit addView keeps bind working on the layout's root. A null
   * parent is allowed only with attachToParent false.
   */
  @NonNull
  public static TitleGutterIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_gutter_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored before its lookup, so the break leaves the failed one in id. For example,
   * with icon_background and icon_image present but icon_indicator absent, the message names
   * icon_indicator and the pulse and spinner lookups never run.
   */
  @NonNull
  public static TitleGutterIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon_background;
      FrameLayout iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.icon_image;
      IconView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.icon_indicator;
      // The lookup's result is cast to the variable's declared type, so a view with this id of
      // another class fails with ClassCastException, not the missing-view error.
      IndicatorView iconIndicator = ViewBindings.findChildViewById(rootView, id);
      if (iconIndicator == null) {
        break missingId;
      }

      id = R.id.icon_pulse;
      PulsatorLayout iconPulse = ViewBindings.findChildViewById(rootView, id);
      if (iconPulse == null) {
        break missingId;
      }

      id = R.id.icon_spinner;
      SpinnerView iconSpinner = ViewBindings.findChildViewById(rootView, id);
      if (iconSpinner == null) {
        break missingId;
      }

      return new TitleGutterIconBinding((FrameLayout) rootView, iconBackground, iconImage,
          iconIndicator, iconPulse, iconSpinner);
    }
    // Looks up the resource name of the failed id so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
