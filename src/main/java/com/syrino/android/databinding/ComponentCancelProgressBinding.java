/*
 * Wraps the ConstraintLayout-rooted cancel-progress layout and exposes its three TextView
 * children, action, label and rightArrow, as final fields. inflate inflates the layout and hands
 * the root to bind. bind resolves the children in a fixed order and either returns the filled
 * holder or throws at the first missing child.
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

public final class ComponentCancelProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView rightArrow;

  public ComponentCancelProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView action, @NonNull TextView label, @NonNull TextView rightArrow) {
    this.rootView = rootView;
    this.action = action;
    this.label = label;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCancelProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCancelProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout parameters from the parent without
    // adding it to the parent. Attachment follows only if requested.
    View root = inflater.inflate(R.layout.component_cancel_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCancelProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run action, then label, then right_arrow. The first null breaks out with id still
      // set to that view, so a layout lacking both label and right_arrow reports only label.
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      TextView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      return new ComponentCancelProgressBinding((ConstraintLayout) rootView, action, label,
          rightArrow);
    }
    // Reached only through a break. The id is turned into its resource name so the message
    // identifies the view, for example a name ending in id/label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
