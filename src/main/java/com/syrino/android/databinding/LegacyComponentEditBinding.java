/*
 * Binds the legacy_component_edit layout: a LinearLayout root holding a CustomEditText, four
 * CustomTextViews, two ImageViews, a BadgeView and a nested LinearLayout. editComponent is not
 * found by id but is the root cast to LinearLayout, so when built by bind it and rootView refer to
 * the same view. Both inflate overloads end in bind, which resolves the nine child ids in order
 * and throws a NullPointerException naming the first absent one.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;

public final class LegacyComponentEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView when created by bind.
   */
  @NonNull
  public final LinearLayout editComponent;

  @NonNull
  public final CustomTextView fieldError;

  @NonNull
  public final CustomTextView fieldHint;

  @NonNull
  public final ImageView fieldIconLeft;

  @NonNull
  public final ImageView fieldIconRight;

  @NonNull
  public final CustomEditText fieldInput;

  @NonNull
  public final CustomTextView fieldInputLimit;

  @NonNull
  public final BadgeView fieldTagFloat;

  @NonNull
  public final CustomTextView fieldTitleFloat;

  /**
   * A separate LinearLayout child found by its own id, distinct from editComponent, which is the
   * root.
   */
  @NonNull
  public final LinearLayout floatLayout;

  public LegacyComponentEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editComponent, @NonNull CustomTextView fieldError,
      @NonNull CustomTextView fieldHint, @NonNull ImageView fieldIconLeft,
      @NonNull ImageView fieldIconRight, @NonNull CustomEditText fieldInput,
      @NonNull CustomTextView fieldInputLimit, @NonNull BadgeView fieldTagFloat,
      @NonNull CustomTextView fieldTitleFloat, @NonNull LinearLayout floatLayout) {
    this.rootView = rootView;
    this.editComponent = editComponent;
    this.fieldError = fieldError;
    this.fieldHint = fieldHint;
    this.fieldIconLeft = fieldIconLeft;
    this.fieldIconRight = fieldIconRight;
    this.fieldInput = fieldInput;
    this.fieldInputLimit = fieldInputLimit;
    this.fieldTagFloat = fieldTagFloat;
    this.fieldTitleFloat = fieldTitleFloat;
    this.floatLayout = floatLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegacyComponentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegacyComponentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root and not the parent.
    View root = inflater.inflate(R.layout.legacy_component_edit, parent, false);
    // A null parent with a true attachToParent throws a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegacyComponentEditBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing view.
    int id;
    missingId: {
      // Done first and without an id, so a root that is not a LinearLayout fails here with
      // ClassCastException before any child is searched.
      LinearLayout editComponent = (LinearLayout) rootView;

      // Children are checked as fieldError, fieldHint, fieldIconLeft, fieldIconRight, fieldInput,
      // fieldInputLimit, fieldTagFloat, fieldTitleFloat, floatLayout; with fieldHint and
      // floatLayout both absent, only fieldHint is reported.
      id = R.id.fieldError;
      CustomTextView fieldError = ViewBindings.findChildViewById(rootView, id);
      if (fieldError == null) {
        break missingId;
      }

      id = R.id.fieldHint;
      CustomTextView fieldHint = ViewBindings.findChildViewById(rootView, id);
      if (fieldHint == null) {
        break missingId;
      }

      id = R.id.fieldIconLeft;
      ImageView fieldIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (fieldIconLeft == null) {
        break missingId;
      }

      id = R.id.fieldIconRight;
      ImageView fieldIconRight = ViewBindings.findChildViewById(rootView, id);
      if (fieldIconRight == null) {
        break missingId;
      }

      id = R.id.fieldInput;
      CustomEditText fieldInput = ViewBindings.findChildViewById(rootView, id);
      if (fieldInput == null) {
        break missingId;
      }

      id = R.id.fieldInputLimit;
      CustomTextView fieldInputLimit = ViewBindings.findChildViewById(rootView, id);
      if (fieldInputLimit == null) {
        break missingId;
      }

      id = R.id.fieldTagFloat;
      BadgeView fieldTagFloat = ViewBindings.findChildViewById(rootView, id);
      if (fieldTagFloat == null) {
        break missingId;
      }

      id = R.id.fieldTitleFloat;
      CustomTextView fieldTitleFloat = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitleFloat == null) {
        break missingId;
      }

      id = R.id.floatLayout;
      LinearLayout floatLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatLayout == null) {
        break missingId;
      }

      // editComponent and the root argument are the same object, so both fields end up pointing at
      // one LinearLayout.
      return new LegacyComponentEditBinding((LinearLayout) rootView, editComponent, fieldError,
          fieldHint, fieldIconLeft, fieldIconRight, fieldInput, fieldInputLimit, fieldTagFloat,
          fieldTitleFloat, floatLayout);
    }
    // Every break follows an id assignment, so id is always set here and holds the id of the
    // lookup that failed; the editComponent step never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
