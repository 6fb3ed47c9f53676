/*
 * Gives typed access to the switch component layout: a RelativeLayout root holding a text label, a
 * SwitchCompat, a LabelSwitchView, a SpinnerView and a FrameLayout. inflate builds the tree and
 * passes it to bind. bind looks up each child by id and builds the binding, or throws naming the
 * first view it could not find. The root is exposed both as rootView and as switchComponent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.LabelSwitchView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentSwitchBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final SwitchCompat switchButton;

  /**
   * bind fills this by casting the root, so it is always the same object as rootView.
   */
  @NonNull
  public final RelativeLayout switchComponent;

  @NonNull
  public final FrameLayout switchLayout;

  @NonNull
  public final CustomTextView text;

  @NonNull
  public final LabelSwitchView toggleButton;

  public ComponentSwitchBinding(@NonNull RelativeLayout rootView, @NonNull SpinnerView spinner,
      @NonNull SwitchCompat switchButton, @NonNull RelativeLayout switchComponent,
      @NonNull FrameLayout switchLayout, @NonNull CustomTextView text,
      @NonNull LabelSwitchView toggleButton) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.switchButton = switchButton;
    this.switchComponent = switchComponent;
    this.switchLayout = switchLayout;
    this.text = text;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; addView below attaches instead. That needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSwitchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run spinner, switch_button, switch_layout, text, toggleButton, and id is updated
    // before each one. For example, if both text and toggleButton are missing, the message names
    // text.
    missingId: {
      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a RelativeLayout fails with
      // ClassCastException after spinner and switch_button are found but before switch_layout is
      // checked.
      RelativeLayout switchComponent = (RelativeLayout) rootView;

      id = R.id.switch_layout;
      FrameLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      LabelSwitchView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      return new ComponentSwitchBinding((RelativeLayout) rootView, spinner, switchButton,
          switchComponent, switchLayout, text, toggleButton);
    }
    // This is reachable only through a break. The resource name makes the error point to the
    // layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
