/*
 * Binds the component_toast layout: a FrameLayout root with one CustomTextView for the toast
 * message. inflate creates the tree and passes it to bind. bind casts the root and requires the
 * toast_text child, throwing with that id's resource name when it is absent. rootView and
 * textComponent always point to the same FrameLayout.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentToastBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout textComponent;

  @NonNull
  public final CustomTextView toastText;

  public ComponentToastBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout textComponent, @NonNull CustomTextView toastText) {
    this.rootView = rootView;
    this.textComponent = textComponent;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, and a given parent only supplies layout params. attachToParent true
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.component_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentToastBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The root cast runs before the lookup, so a root of another type throws ClassCastException
      // before toast_text is even looked up.
      FrameLayout textComponent = (FrameLayout) rootView;

      id = R.id.toast_text;
      CustomTextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new ComponentToastBinding((FrameLayout) rootView, textComponent, toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
