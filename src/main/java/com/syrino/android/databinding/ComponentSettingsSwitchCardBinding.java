/*
 * Binds the switch card layout to typed references. inflate builds the view tree from the layout
 * resource, and bind finds each required child by id and passes them, with the LinearLayout root,
 * to the constructor. The object only holds these references and registers no listeners, so
 * callers reach the title, description, icon, switch and its surrounding layout through the public
 * fields. If the layout lacks any of the five child ids, bind throws a NullPointerException naming
 * that id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentSettingsSwitchCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final IconView icon;

  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final RelativeLayout switchLayout;

  @NonNull
  public final CustomTextView title;

  public ComponentSettingsSwitchCardBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView description, @NonNull IconView icon,
      @NonNull SwitchCompat switchButton, @NonNull RelativeLayout switchLayout,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.switchButton = switchButton;
    this.switchLayout = switchLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSettingsSwitchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSettingsSwitchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is left false here and done by addView below, so the root is added at most once.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.component_settings_switch_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSettingsSwitchCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is assigned before its lookup, so after a break id still holds the lookup that
    // failed. For example, if description is found but icon is absent, the message ends with
    // icon's resource name, in the form package:id/icon.
    missingId: {
      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      IconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.switchButton;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      RelativeLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, and only after all five children were found.
      return new ComponentSettingsSwitchCardBinding((LinearLayout) rootView, description, icon,
          switchButton, switchLayout, title);
    }
    // getResourceName turns the numeric id left by the break into its readable package:type/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
