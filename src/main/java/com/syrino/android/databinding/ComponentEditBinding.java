/*
 * Gives typed access to the component_edit layout: a ConstraintLayout root, exposed as rootView
 * and editComponent, holding an input field with its hint, floating title, right-hand icon,
 * input-limit text and left and right messages. Either inflate overload creates the layout and
 * delegates to bind. bind finds the eight children by ID in a fixed order and stops at the first
 * one missing. The resulting object carries only the view references and getRoot.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout editComponent;

  @NonNull
  public final CustomTextView fieldHint;

  @NonNull
  public final ImageView fieldIconRight;

  @NonNull
  public final CustomEditText fieldInput;

  @NonNull
  public final CustomTextView fieldInputLimit;

  @NonNull
  public final CustomTextView fieldLeftMessage;

  @NonNull
  public final CustomTextView fieldRightMessage;

  @NonNull
  public final CustomTextView fieldTitleFloat;

  @NonNull
  public final LinearLayout floatLayout;

  public ComponentEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout editComponent, @NonNull CustomTextView fieldHint,
      @NonNull ImageView fieldIconRight, @NonNull CustomEditText fieldInput,
      @NonNull CustomTextView fieldInputLimit, @NonNull CustomTextView fieldLeftMessage,
      @NonNull CustomTextView fieldRightMessage, @NonNull CustomTextView fieldTitleFloat,
      @NonNull LinearLayout floatLayout) {
    this.rootView = rootView;
    this.editComponent = editComponent;
    this.fieldHint = fieldHint;
    this.fieldIconRight = fieldIconRight;
    this.fieldInput = fieldInput;
    this.fieldInputLimit = fieldInputLimit;
    this.fieldLeftMessage = fieldLeftMessage;
    this.fieldRightMessage = fieldRightMessage;
    this.fieldTitleFloat = fieldTitleFloat;
    this.floatLayout = floatLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEditBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent, so the inflater has no parent to build the
    // root's layout params for, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_edit, parent, false);
    // addView runs only after inflating with attachToRoot false, so inflate still returns the
    // layout root. A true flag with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEditBinding bind(@NonNull View rootView) {
    int __viewId;
    missingId: {
      // editComponent is the root itself, cast once; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      ConstraintLayout editComponent = (ConstraintLayout) rootView;

      // Each child lookup is checked before the next one runs. A null records its ID and jumps
      // past the constructor to the throw.
      CustomTextView fieldHint = ViewBindings.findChildViewById(rootView, R.id.field_hint);
      if (fieldHint == null) {
        __viewId = R.id.field_hint;
        break missingId;
      }

      ImageView fieldIconRight = ViewBindings.findChildViewById(rootView, R.id.field_icon_right);
      if (fieldIconRight == null) {
        __viewId = R.id.field_icon_right;
        break missingId;
      }

      // The typed locals accept only a matching view class, so an input view with this ID that is
      // not a CustomEditText throws ClassCastException instead of the missing-view error.
      CustomEditText fieldInput = ViewBindings.findChildViewById(rootView, R.id.field_input);
      if (fieldInput == null) {
        __viewId = R.id.field_input;
        break missingId;
      }

      CustomTextView fieldInputLimit = ViewBindings.findChildViewById(rootView, R.id.field_input_limit);
      if (fieldInputLimit == null) {
        __viewId = R.id.field_input_limit;
        break missingId;
      }

      CustomTextView fieldLeftMessage = ViewBindings.findChildViewById(rootView, R.id.field_left_message);
      if (fieldLeftMessage == null) {
        __viewId = R.id.field_left_message;
        break missingId;
      }

      CustomTextView fieldRightMessage = ViewBindings.findChildViewById(rootView, R.id.field_right_message);
      if (fieldRightMessage == null) {
        __viewId = R.id.field_right_message;
        break missingId;
      }

      CustomTextView fieldTitleFloat = ViewBindings.findChildViewById(rootView, R.id.field_title_float);
      if (fieldTitleFloat == null) {
        __viewId = R.id.field_title_float;
        break missingId;
      }

      // floatLayout is the last lookup, so its absence is reported only when all seven earlier
      // children were found.
      LinearLayout floatLayout = ViewBindings.findChildViewById(rootView, R.id.floatLayout);
      if (floatLayout == null) {
        __viewId = R.id.floatLayout;
        break missingId;
      }

      // The root is passed twice, once as rootView and once as editComponent, so both fields point
      // to one ConstraintLayout.
      return new ComponentEditBinding((ConstraintLayout) rootView, editComponent, fieldHint,
          fieldIconRight, fieldInput, fieldInputLimit, fieldLeftMessage, fieldRightMessage,
          fieldTitleFloat, floatLayout);
    }
    // For example, a missing input view gives "Missing required view with ID:
    // com.syrino.android:id/field_input".
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(__viewId)));
  }
}
