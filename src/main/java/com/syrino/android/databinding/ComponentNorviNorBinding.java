/*
 * Binds the component_fancy_spinner layout, a RelativeLayout root with two required children: an
 * ImageView with ID icon and a SpinnerView with ID spinner. The inflate overloads inflate that
 * layout and pass it to bind. bind casts the root, finds icon and then spinner, and throws a
 * NullPointerException naming the first ID that is missing. The root view is stored twice, as
 * rootView and as container.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentNorviNorBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SpinnerView spinner;

  public ComponentNorviNorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView icon, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentNorviNorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentNorviNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is component_fancy_spinner. The parent only shapes layout params,
    // and addView attaches afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_fancy_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentNorviNorBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found; id holds its ID.
    int id;
    missingId: {
      // container is the root itself, cast before any lookup, so a non-RelativeLayout root throws
      // ClassCastException before a missing child could be reported.
      RelativeLayout container = (RelativeLayout) rootView;

      // If both children are missing, only icon is named, because its failed lookup breaks out of
      // the block first.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // A view with the spinner ID that is not a SpinnerView throws ClassCastException here
      // instead of being treated as missing.
      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new ComponentNorviNorBinding((RelativeLayout) rootView, container, icon, spinner);
    }
    // The ID current at the break is turned into its resource name so the message says which child
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
