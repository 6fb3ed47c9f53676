/*
 * Binds the signed-in-as layout to typed fields: a ConstraintLayout root with email, label and
 * right-arrow text views. inflate creates the tree and delegates to bind. bind requires all three
 * children and throws a NullPointerException with the resource name of the first one it cannot
 * find. The binding keeps no state beyond these view references.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

public final class ComponentSignedInAsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView rightArrow;

  public ComponentSignedInAsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView email,
      @NonNull TextView label, @NonNull TextView rightArrow) {
    this.rootView = rootView;
    this.email = email;
    this.label = label;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSignedInAsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSignedInAsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root get matching layout parameters.
    // The explicit addView then attaches it once, and needs a non-null parent.
    View root = inflater.inflate(R.layout.component_signed_in_as, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSignedInAsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order email, label, rightArrow decides which id is reported. With label and rightArrow
    // both missing, the message names label.
    missingId: {
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      TextView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ComponentSignedInAsBinding((ConstraintLayout) rootView, email, label, rightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
