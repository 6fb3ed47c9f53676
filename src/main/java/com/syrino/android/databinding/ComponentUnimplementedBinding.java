/*
 * Binds the component_unimplemented layout: a LinearLayout root with a text view for a debug
 * message and a dismiss icon. inflate builds the tree and passes it to bind. bind looks up
 * debug_message, then dismiss_icon, and throws on the first missing one with its resource name, so
 * with both missing only debug_message is reported. The root cast comes after both lookups.
 */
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
import com.syrino.android.ui.views.IconView;

public final class ComponentUnimplementedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView debugMessage;

  @NonNull
  public final IconView dismissIcon;

  public ComponentUnimplementedBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView debugMessage, @NonNull IconView dismissIcon) {
    this.rootView = rootView;
    this.debugMessage = debugMessage;
    this.dismissIcon = dismissIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentUnimplementedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentUnimplementedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_unimplemented, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentUnimplementedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.debug_message;
      CustomTextView debugMessage = ViewBindings.findChildViewById(rootView, id);
      if (debugMessage == null) {
        break missingId;
      }

      id = R.id.dismiss_icon;
      IconView dismissIcon = ViewBindings.findChildViewById(rootView, id);
      if (dismissIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; otherwise the fields are set
      // once and never change.
      return new ComponentUnimplementedBinding((LinearLayout) rootView, debugMessage, dismissIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
