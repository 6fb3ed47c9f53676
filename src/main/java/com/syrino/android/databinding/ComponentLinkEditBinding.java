/*
 * Provides typed access to the link editing layout: an input field inside its own layout, a
 * favicon, a spinner and an error text, all under a LinearLayout root. inflate creates the tree
 * and hands it to bind. bind finds the five ids in alphabetical order and throws
 * NullPointerException at the first missing one. When all five are present, it casts the root and
 * builds the holder.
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
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentLinkEditBinding implements ViewBinding {
  /**
   * The root returned by getRoot; it is distinct from inputLayout, which is a child found by id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView errorText;

  @NonNull
  public final AsyncShapeableImageView favicon;

  @NonNull
  public final CustomEditText input;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final SpinnerView spinner;

  public ComponentLinkEditBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView errorText, @NonNull AsyncShapeableImageView favicon,
      @NonNull CustomEditText input, @NonNull LinearLayout inputLayout,
      @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.favicon = favicon;
    this.input = input;
    this.inputLayout = inputLayout;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLinkEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentLinkEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the returned view as the edit layout root for bind; attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.component_link_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLinkEditBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Example: if error_text and favicon exist but input does not, the break happens with id equal
    // to R.id.input. input_layout and spinner are left unchecked, and the message names input.
    missingId: {
      id = R.id.error_text;
      CustomTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.favicon;
      AsyncShapeableImageView favicon = ViewBindings.findChildViewById(rootView, id);
      if (favicon == null) {
        break missingId;
      }

      id = R.id.input;
      CustomEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children resolve, so a root of
      // another type surfaces as ClassCastException here.
      return new ComponentLinkEditBinding((LinearLayout) rootView, errorText, favicon, input,
          inputLayout, spinner);
    }
    // getResourceName supplies a readable name for the id that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
