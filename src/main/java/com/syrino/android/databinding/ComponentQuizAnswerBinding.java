/*
 * Binds the component_quiz_answer layout. Its RelativeLayout root is exposed both as rootView and
 * as checkboxContainer, alongside an icon child and a text child. inflate creates the tree and
 * calls bind, which casts the root, finds the two children by id, and throws if either is missing.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentQuizAnswerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout checkboxContainer;

  @NonNull
  public final ImageView checkboxIcon;

  @NonNull
  public final CustomTextView checkboxText;

  /**
   * bind passes the same RelativeLayout as both rootView and checkboxContainer.
   */
  public ComponentQuizAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout checkboxContainer, @NonNull ImageView checkboxIcon,
      @NonNull CustomTextView checkboxText) {
    this.rootView = rootView;
    this.checkboxContainer = checkboxContainer;
    this.checkboxIcon = checkboxIcon;
    this.checkboxText = checkboxText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentQuizAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentQuizAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. The addView below does, and only when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.component_quiz_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentQuizAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before either child is checked. id is still unassigned here; that is
      // allowed because every break below assigns id first.
      RelativeLayout checkboxContainer = (RelativeLayout) rootView;

      id = R.id.checkbox_icon;
      ImageView checkboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkboxIcon == null) {
        break missingId;
      }

      id = R.id.checkbox_text;
      CustomTextView checkboxText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxText == null) {
        break missingId;
      }

      return new ComponentQuizAnswerBinding((RelativeLayout) rootView, checkboxContainer,
          checkboxIcon, checkboxText);
    }
    // Reached only after a break, with id naming checkbox_icon or checkbox_text, whichever lookup
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
