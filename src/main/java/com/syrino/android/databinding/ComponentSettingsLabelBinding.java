/*
 * Binds the settings label layout to typed references for its root LinearLayout, label and title
 * text views, and left and right image views. Both inflate overloads end in bind. bind looks up
 * the four children by ID in order and either constructs the instance or throws a
 * NullPointerException naming the first missing ID.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentSettingsLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView label;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final CustomTextView title;

  public ComponentSettingsLabelBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView label, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.label = label;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSettingsLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSettingsLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout's own root. The root is added to
    // parent afterwards only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.component_settings_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSettingsLabelBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.label;
      CustomTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.left_icon;
      // leftIcon and rightIcon share the ImageView type, so only their IDs tell them apart in the
      // layout.
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four views are found; the root must be a LinearLayout for the cast
      // to pass.
      return new ComponentSettingsLabelBinding((LinearLayout) rootView, label, leftIcon, rightIcon,
          title);
    }
    // Example: if label and left_icon are found but right_icon is not, id is R.id.right_icon and
    // the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
