/*
 * Wraps the inflated checklist item layout and holds typed references to its checkbox icon, its
 * checkbox container and its spinner. Both inflate methods inflate the layout and hand the root to
 * bind. bind finds each child by ID and builds the binding, and it can also be called on a view
 * inflated elsewhere. If a lookup finds nothing, bind throws and names the missing ID.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentChecklistItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IconView checkboxIcon;

  /**
   * This is the same object as rootView, because bind takes it from the root with a cast instead
   * of looking it up by ID.
   */
  @NonNull
  public final FrameLayout checkboxLayout;

  @NonNull
  public final SpinnerView spinner;

  public ComponentChecklistItemBinding(@NonNull FrameLayout rootView,
      @NonNull IconView checkboxIcon, @NonNull FrameLayout checkboxLayout,
      @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.checkboxIcon = checkboxIcon;
    this.checkboxLayout = checkboxLayout;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChecklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind needs, while
    // parent still supplies the layout params. The view is attached by hand afterwards, so parent
    // must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.component_checklist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChecklistItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so breaking out reports the first view not found. If both
    // views are missing, checkbox_icon is the one named.
    missingId: {
      id = R.id.checkbox_icon;
      IconView checkboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkboxIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout checkboxLayout = (FrameLayout) rootView;

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new ComponentChecklistItemBinding((FrameLayout) rootView, checkboxIcon,
          checkboxLayout, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
