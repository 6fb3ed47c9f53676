/*
 * Binds a list item layout rooted at a ConstraintLayout that holds an error icon, an image view
 * and a spinner. inflate loads the layout and calls bind, which looks up the three children by id.
 * It builds the binding only when each of them is present, and otherwise throws an exception
 * naming the first id it did not find.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentGifPickerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconView errorLoadingIcon;

  @NonNull
  public final ShapeableImageView gifView;

  @NonNull
  public final SpinnerView selectedLoadingIcon;

  public ComponentGifPickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconView errorLoadingIcon, @NonNull ShapeableImageView gifView,
      @NonNull SpinnerView selectedLoadingIcon) {
    this.rootView = rootView;
    this.errorLoadingIcon = errorLoadingIcon;
    this.gifView = gifView;
    this.selectedLoadingIcon = selectedLoadingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentGifPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentGifPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.component_gif_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentGifPickerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id holding
    // the lookup that failed; the three checks run in order, and the first null ends the search.
    missingId: {
      id = R.id.error_loading_icon;
      IconView errorLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorLoadingIcon == null) {
        break missingId;
      }

      id = R.id.gif_view;
      ShapeableImageView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.selected_loading_icon;
      SpinnerView selectedLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedLoadingIcon == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ComponentGifPickerItemBinding((ConstraintLayout) rootView, errorLoadingIcon,
          gifView, selectedLoadingIcon);
    }
    // For example, if gif_view is absent, id is R.id.gif_view here, and getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
