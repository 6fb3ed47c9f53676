/*
 * Binds component_button, whose root is a single ButtonView, so bind does no id lookup. bind
 * checks for null itself and returns a binding whose rootView and button fields both refer to that
 * root.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;

public final class ComponentButtonBinding implements ViewBinding {
  @NonNull
  public final ButtonView rootView;

  @NonNull
  public final ButtonView button;

  public ComponentButtonBinding(@NonNull ButtonView rootView, @NonNull ButtonView button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public ButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentButtonBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and be stored, since nothing else here
    // dereferences the view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ButtonView throws ClassCastException here.
    ButtonView button = (ButtonView) rootView;
    return new ComponentButtonBinding(button, button);
  }
}
