/*
 * Binds the component_post_checklist layout, a ConstraintLayout root with an included checkbox
 * section, a thumbnail, and title and description texts. bind searches for checkbox_layout,
 * itemDescription, itemImage and itemTitle in that order, and wraps the checkbox section in a
 * ComponentChecklistItemBinding. It uses the root itself as pollChoiceComponent. A missing child
 * ends bind with a NullPointerException carrying the first missing id's resource name.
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
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentPostChecklistBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding built over the included checkbox view, not the view itself.
   */
  @NonNull
  public final ComponentChecklistItemBinding checkboxLayout;

  @NonNull
  public final CustomTextView itemDescription;

  @NonNull
  public final ThumbnailView itemImage;

  @NonNull
  public final CustomTextView itemTitle;

  /**
   * Holds the root object again; bind assigns it from rootView without a lookup.
   */
  @NonNull
  public final ConstraintLayout pollChoiceComponent;

  public ComponentPostChecklistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComponentChecklistItemBinding checkboxLayout,
      @NonNull CustomTextView itemDescription, @NonNull ThumbnailView itemImage,
      @NonNull CustomTextView itemTitle, @NonNull ConstraintLayout pollChoiceComponent) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.itemDescription = itemDescription;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
    this.pollChoiceComponent = pollChoiceComponent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPostChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPostChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_post_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPostChecklistBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkbox_layout;
      View checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }
      // The nested bind runs before itemDescription is searched for, so anything it throws comes
      // ahead of the checks on the other children.
      ComponentChecklistItemBinding binding_checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayout);

      id = R.id.itemDescription;
      CustomTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.itemImage;
      // Assigning the generic result to ThumbnailView casts it, so a view with this id of another
      // type throws ClassCastException here.
      ThumbnailView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      CustomTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // This cast comes after every lookup, so a root of the wrong type throws ClassCastException
      // only when all four children exist.
      ConstraintLayout pollChoiceComponent = (ConstraintLayout) rootView;

      return new ComponentPostChecklistBinding((ConstraintLayout) rootView, binding_checkboxLayout,
          itemDescription, itemImage, itemTitle, pollChoiceComponent);
    }
    // With e.g. itemTitle absent, id is still R.id.itemTitle here, and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
