/*
 * Binds the split button layout to typed fields: a LinearLayout root with a divider and left and
 * right action text views. inflate builds the tree and always hands it to bind. bind requires all
 * three children and throws a NullPointerException with the resource name of the first missing
 * one. The binding holds references only and sets no click handling.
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
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentSplitButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view kind carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView leftActionButton;

  @NonNull
  public final CustomTextView rightActionButton;

  public ComponentSplitButtonBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull CustomTextView leftActionButton, @NonNull CustomTextView rightActionButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.leftActionButton = leftActionButton;
    this.rightActionButton = rightActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSplitButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSplitButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters. addView performs the single attachment and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_split_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSplitButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order is divider, then left_action_button, then right_action_button. With the divider
    // present and both buttons missing, the message names left_action_button.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_action_button;
      CustomTextView leftActionButton = ViewBindings.findChildViewById(rootView, id);
      if (leftActionButton == null) {
        break missingId;
      }

      id = R.id.right_action_button;
      CustomTextView rightActionButton = ViewBindings.findChildViewById(rootView, id);
      if (rightActionButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, after all three
      // children were found.
      return new ComponentSplitButtonBinding((LinearLayout) rootView, divider, leftActionButton,
          rightActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
