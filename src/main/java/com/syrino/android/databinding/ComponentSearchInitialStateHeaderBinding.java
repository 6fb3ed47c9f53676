/*
 * Wraps the search initial-state header layout in an object that exposes its description text,
 * icon and main text views plus the root container. inflate creates the view tree and hands it to
 * bind, which resolves each child in turn. bind stops at the first missing child and reports that
 * child's resource name in the thrown exception. headerContainer is not looked up: in a binding
 * made by bind it is the root view itself, so headerContainer and rootView refer to the same
 * ConstraintLayout.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentSearchInitialStateHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView descriptionText;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final IconView icon;

  @NonNull
  public final CustomTextView mainText;

  /**
   * The parameter order differs from the field order: headerContainer comes before
   * descriptionText, and mainText before icon. bind passes its arguments in this parameter order,
   * so any reordering must change both places together.
   */
  public ComponentSearchInitialStateHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerContainer, @NonNull CustomTextView descriptionText,
      @NonNull CustomTextView mainText, @NonNull IconView icon) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.headerContainer = headerContainer;
    this.icon = icon;
    this.mainText = mainText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchInitialStateHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchInitialStateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_search_initial_state_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchInitialStateHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: description, then icon, then main text. When several are
    // missing, only the first one found missing is named in the exception.
    missingId: {
      CustomTextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
      if (descriptionText == null) {
        id = R.id.description_text;
        break missingId;
      }

      // The cast throws ClassCastException before the icon lookup is reached if the root passed in
      // is not a ConstraintLayout.
      ConstraintLayout headerContainer = (ConstraintLayout) rootView;

      IconView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      CustomTextView mainText = ViewBindings.findChildViewById(rootView, R.id.main_text);
      if (mainText == null) {
        id = R.id.main_text;
        break missingId;
      }

      return new ComponentSearchInitialStateHeaderBinding((ConstraintLayout) rootView,
          headerContainer, descriptionText, mainText, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
