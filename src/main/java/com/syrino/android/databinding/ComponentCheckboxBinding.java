/*
 * Binds the checkbox component layout: a RelativeLayout root with an ImageView icon, two
 * CustomTextView texts, a SpinnerView and a tooltip IconView. Both inflate overloads hand the
 * inflated root to bind, which resolves the five children one by one in a fixed order. It
 * constructs the holder only when all five exist; otherwise it stops at the first gap and throws,
 * so no instance built by bind has a null field.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentCheckboxBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView checkboxIcon;

  @NonNull
  public final CustomTextView checkboxText;

  @NonNull
  public final CustomTextView descriptionText;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final IconView tooltipIcon;

  public ComponentCheckboxBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkboxIcon, @NonNull CustomTextView checkboxText,
      @NonNull CustomTextView descriptionText, @NonNull SpinnerView spinner,
      @NonNull IconView tooltipIcon) {
    this.rootView = rootView;
    this.checkboxIcon = checkboxIcon;
    this.checkboxText = checkboxText;
    this.descriptionText = descriptionText;
    this.spinner = spinner;
    this.tooltipIcon = tooltipIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflater from inserting the view. Insertion happens below only on
    // request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.component_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order decides which id the error names: checkboxIcon, checkboxText, descriptionText,
      // spinner, tooltipIcon. If a layout lacks both spinner and tooltipIcon, id is left at
      // spinner and the message names spinner.
      id = R.id.checkboxIcon;
      ImageView checkboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkboxIcon == null) {
        break missingId;
      }

      id = R.id.checkboxText;
      CustomTextView checkboxText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      CustomTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tooltipIcon;
      IconView tooltipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tooltipIcon == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException. That can happen
      // only after all five lookups pass.
      return new ComponentCheckboxBinding((RelativeLayout) rootView, checkboxIcon, checkboxText,
          descriptionText, spinner, tooltipIcon);
    }
    // getResourceName converts the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
