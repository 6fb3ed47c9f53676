/*
 * Binds the component_dropdown layout to typed fields for its background, header, hint, error
 * text, icon and selection views; its root LinearLayout is exposed both as rootView and as
 * dropdownContainer. Callers either inflate the layout through one of the inflate overloads or
 * hand an existing root to bind. Both routes end in bind, which looks up each child by ID and
 * builds the holder only when every one is found. A missing child aborts with a
 * NullPointerException that names that ID's resource name.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentDropdownBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout dropdownBackground;

  @NonNull
  public final LinearLayout dropdownContainer;

  @NonNull
  public final CustomTextView dropdownError;

  @NonNull
  public final CustomTextView dropdownHeader;

  @NonNull
  public final CustomTextView dropdownHint;

  @NonNull
  public final IconView dropdownIcon;

  @NonNull
  public final FrameLayout dropdownSelection;

  public ComponentDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout dropdownBackground, @NonNull LinearLayout dropdownContainer,
      @NonNull CustomTextView dropdownError, @NonNull CustomTextView dropdownHeader,
      @NonNull CustomTextView dropdownHint, @NonNull IconView dropdownIcon,
      @NonNull FrameLayout dropdownSelection) {
    this.rootView = rootView;
    this.dropdownBackground = dropdownBackground;
    this.dropdownContainer = dropdownContainer;
    this.dropdownError = dropdownError;
    this.dropdownHeader = dropdownHeader;
    this.dropdownHint = dropdownHint;
    this.dropdownIcon = dropdownIcon;
    this.dropdownSelection = dropdownSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent.
    // Attaching, when asked, happens separately through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.component_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDropdownBinding bind(@NonNull View rootView) {
    int __viewId;
    missingId: {
      // Each lookup searches below the root. On null it records the ID and breaks out of the
      // labeled block to the throw, so the first missing view in this order is the one reported.
      // For example, if both dropdown_error and dropdown_icon are absent, the message names
      // dropdown_error.
      FrameLayout dropdownBackground = ViewBindings.findChildViewById(rootView, R.id.dropdown_background);
      if (dropdownBackground == null) {
        __viewId = R.id.dropdown_background;
        break missingId;
      }

      // The container is the root itself rather than a child, so it needs no lookup. A root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout dropdownContainer = (LinearLayout) rootView;

      CustomTextView dropdownError = ViewBindings.findChildViewById(rootView, R.id.dropdown_error);
      if (dropdownError == null) {
        __viewId = R.id.dropdown_error;
        break missingId;
      }

      CustomTextView dropdownHeader = ViewBindings.findChildViewById(rootView, R.id.dropdown_header);
      if (dropdownHeader == null) {
        __viewId = R.id.dropdown_header;
        break missingId;
      }

      CustomTextView dropdownHint = ViewBindings.findChildViewById(rootView, R.id.dropdown_hint);
      if (dropdownHint == null) {
        __viewId = R.id.dropdown_hint;
        break missingId;
      }

      IconView dropdownIcon = ViewBindings.findChildViewById(rootView, R.id.dropdown_icon);
      if (dropdownIcon == null) {
        __viewId = R.id.dropdown_icon;
        break missingId;
      }

      FrameLayout dropdownSelection = ViewBindings.findChildViewById(rootView, R.id.dropdown_selection);
      if (dropdownSelection == null) {
        __viewId = R.id.dropdown_selection;
        break missingId;
      }

      return new ComponentDropdownBinding((LinearLayout) rootView, dropdownBackground,
          dropdownContainer, dropdownError, dropdownHeader, dropdownHint, dropdownIcon,
          dropdownSelection);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(__viewId)));
  }
}
