/*
 * Binds one option menu item layout, made of a ConstraintLayout root with a text view and two icon
 * views below it. bind finds the three children by id and exposes the root twice, as rootView and
 * as makeItBetterListItemContainer. It hands all five to the constructor. A missing child stops it
 * with a NullPointerException naming that child's id resource.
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

public final class ComponentComposerOptionMenuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView itemText;

  @NonNull
  public final IconView leftIcon;

  /**
   * The same object as rootView, since bind fills both from the one root view.
   */
  @NonNull
  public final ConstraintLayout makeItBetterListItemContainer;

  @NonNull
  public final IconView rightIcon;

  public ComponentComposerOptionMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView itemText, @NonNull IconView leftIcon,
      @NonNull ConstraintLayout makeItBetterListItemContainer, @NonNull IconView rightIcon) {
    this.rootView = rootView;
    this.itemText = itemText;
    this.leftIcon = leftIcon;
    this.makeItBetterListItemContainer = makeItBetterListItemContainer;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentComposerOptionMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, or addView throws.
   */
  @NonNull
  public static ComponentComposerOptionMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_composer_option_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentComposerOptionMenuItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.itemText;
      CustomTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      IconView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, since findChildViewById searches only
      // below the root. A root that is not a ConstraintLayout fails here with ClassCastException,
      // before rightIcon is checked.
      ConstraintLayout makeItBetterListItemContainer = (ConstraintLayout) rootView;

      id = R.id.rightIcon;
      IconView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      return new ComponentComposerOptionMenuItemBinding((ConstraintLayout) rootView, itemText,
          leftIcon, makeItBetterListItemContainer, rightIcon);
    }
    // For example, with itemText and leftIcon present but rightIcon absent, id still equals
    // R.id.rightIcon, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
