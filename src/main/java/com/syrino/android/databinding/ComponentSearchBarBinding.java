/*
 * Binds the component_search_bar layout: a ConstraintLayout root with a CustomEditText, three
 * IconViews and a LinearLayout container, all reached by id. inflate creates the tree, bind
 * resolves the five children in order and constructs the holder, and getRoot exposes the root. A
 * missing child makes bind throw, naming the first id it could not resolve.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.IconView;

public final class ComponentSearchBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomEditText fieldInput;

  @NonNull
  public final IconView iconBackArrow;

  @NonNull
  public final IconView iconClear;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final IconView searchIcon;

  /**
   * The three IconView parameters share a type, so passing them in the wrong order is not caught;
   * bind passes them as icon_back_arrow, icon_clear, then search_icon.
   */
  public ComponentSearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomEditText fieldInput, @NonNull IconView iconBackArrow,
      @NonNull IconView iconClear, @NonNull LinearLayout searchContainer,
      @NonNull IconView searchIcon) {
    this.rootView = rootView;
    this.fieldInput = fieldInput;
    this.iconBackArrow = iconBackArrow;
    this.iconClear = iconClear;
    this.searchContainer = searchContainer;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so a true attachToParent requires a non-null parent. A
    // non-null parent passed with false still supplies layout params.
    View root = inflater.inflate(R.layout.component_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss. For example, if icon_clear is missing, id names icon_clear,
    // and search_container and search_icon are never looked up.
    missingId: {
      id = R.id.field_input;
      CustomEditText fieldInput = ViewBindings.findChildViewById(rootView, id);
      if (fieldInput == null) {
        break missingId;
      }

      id = R.id.icon_back_arrow;
      IconView iconBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconBackArrow == null) {
        break missingId;
      }

      id = R.id.icon_clear;
      IconView iconClear = ViewBindings.findChildViewById(rootView, id);
      if (iconClear == null) {
        break missingId;
      }

      id = R.id.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_icon;
      IconView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only when all five children were found.
      return new ComponentSearchBarBinding((ConstraintLayout) rootView, fieldInput, iconBackArrow,
          iconClear, searchContainer, searchIcon);
    }
    // The message uses the full resource name of the id from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
