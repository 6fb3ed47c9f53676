/*
 * Binds the chat separator layout, a FrameLayout with one CustomTextView under the timestamp id,
 * into a holder of final fields. Callers either inflate through the static inflate methods, which
 * end in bind, or call bind on an existing root.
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

public final class ComponentChatSeparatorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomTextView timestamp;

  public ComponentChatSeparatorBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView timestamp) {
    this.rootView = rootView;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChatSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater compute layout parameters from it without
    // inserting the view.
    View root = inflater.inflate(R.layout.component_chat_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatSeparatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup is made, so a failure here always reports timestamp.
      id = R.id.timestamp;
      CustomTextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      return new ComponentChatSeparatorBinding((FrameLayout) rootView, timestamp);
    }
    // Runs only after the break. getResourceName turns the integer id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
