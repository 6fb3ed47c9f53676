/*
 * Binds the suggestion-checklist layout: an avatar, a title text and an included checklist item
 * inside a ConstraintLayout root. inflate builds the tree and passes it to bind. bind finds each
 * child by id and wraps the included part in its own ComponentChecklistItemBinding, so callers
 * reach that part's views through checkboxLayout. The root is exposed both as rootView and as
 * pollChoiceComponent.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentSuggestionChecklistBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field holds a nested binding, not a view. It is built by passing the found
   * checkbox_layout view to ComponentChecklistItemBinding.bind.
   */
  @NonNull
  public final ComponentChecklistItemBinding checkboxLayout;

  @NonNull
  public final ConstraintLayout pollChoiceComponent;

  @NonNull
  public final AvatarView spaceImage;

  @NonNull
  public final CustomTextView suggestionTitle;

  public ComponentSuggestionChecklistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComponentChecklistItemBinding checkboxLayout,
      @NonNull ConstraintLayout pollChoiceComponent, @NonNull AvatarView spaceImage,
      @NonNull CustomTextView suggestionTitle) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.pollChoiceComponent = pollChoiceComponent;
    this.spaceImage = spaceImage;
    this.suggestionTitle = suggestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSuggestionChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSuggestionChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params, and addView below does the attaching. So
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.component_suggestion_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSuggestionChecklistBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id tracks the current lookup, so a break reports the first missing view. The checks run in
    // the order checkbox_layout, space_image, suggestion_title.
    missingId: {
      id = R.id.checkbox_layout;
      View checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here. It leaves this method before
      // space_image is looked up and before this class builds its missing-view message.
      ComponentChecklistItemBinding binding_checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayout);

      // This is the same object as the root, so pollChoiceComponent and rootView are identical.
      ConstraintLayout pollChoiceComponent = (ConstraintLayout) rootView;

      id = R.id.space_image;
      AvatarView spaceImage = ViewBindings.findChildViewById(rootView, id);
      if (spaceImage == null) {
        break missingId;
      }

      id = R.id.suggestion_title;
      CustomTextView suggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTitle == null) {
        break missingId;
      }

      return new ComponentSuggestionChecklistBinding((ConstraintLayout) rootView,
          binding_checkboxLayout, pollChoiceComponent, spaceImage, suggestionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
