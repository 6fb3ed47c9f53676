package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconWithTextView;

public final class ComponentClipboardFieldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconWithTextView clipboardButton;

  @NonNull
  public final View gradientEffectView;

  @NonNull
  public final CustomTextView textToCopy;

  public ComponentClipboardFieldBinding(@NonNull LinearLayout rootView,
      @NonNull IconWithTextView clipboardButton, @NonNull View gradientEffectView,
      @NonNull CustomTextView textToCopy) {
    this.rootView = rootView;
    this.clipboardButton = clipboardButton;
    this.gradientEffectView = gradientEffectView;
    this.textToCopy = textToCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentClipboardFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentClipboardFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the new view layout params sized for that
    // parent, yet returns the view itself for bind. When attachToParent is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.component_clipboard_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentClipboardFieldBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order clipboard_button, gradient_effect_view, text_to_copy, and each
    // one overwrites id first. A layout missing both the gradient view and the text therefore
    // reports gradient_effect_view.
    missingId: {
      id = R.id.clipboard_button;
      IconWithTextView clipboardButton = ViewBindings.findChildViewById(rootView, id);
      if (clipboardButton == null) {
        break missingId;
      }

      id = R.id.gradient_effect_view;
      View gradientEffectView = ViewBindings.findChildViewById(rootView, id);
      if (gradientEffectView == null) {
        break missingId;
      }

      id = R.id.text_to_copy;
      CustomTextView textToCopy = ViewBindings.findChildViewById(rootView, id);
      if (textToCopy == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException here
      // even after every child was found.
      return new ComponentClipboardFieldBinding((LinearLayout) rootView, clipboardButton,
          gradientEffectView, textToCopy);
    }
    // getResourceName gives a readable name in the form package:id/text_to_copy, which is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
