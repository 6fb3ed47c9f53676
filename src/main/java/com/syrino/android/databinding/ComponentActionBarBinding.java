/*
 * Binds the component action bar into typed fields: a LinearLayout root with comment, more and
 * react buttons. inflate builds the bar and passes it to bind. bind resolves the three ids in
 * order and throws a NullPointerException naming the first id it cannot find.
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
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IconWithTextView;

public final class ComponentActionBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconWithTextView commentButton;

  @NonNull
  public final IconView moreButton;

  @NonNull
  public final IconWithTextView reactButton;

  /**
   * commentButton and reactButton share the IconWithTextView type and are matched by position, so
   * swapping them in a call still compiles.
   */
  public ComponentActionBarBinding(@NonNull LinearLayout rootView,
      @NonNull IconWithTextView commentButton, @NonNull IconView moreButton,
      @NonNull IconWithTextView reactButton) {
    this.rootView = rootView;
    this.commentButton = commentButton;
    this.moreButton = moreButton;
    this.reactButton = reactButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a standalone bar with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView does the attaching, so the returned root is the inflated bar; attachToParent set to
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.component_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentActionBarBinding bind(@NonNull View rootView) {
    int id;
    // For example, if commentButton resolves but moreButton is absent, the break leaves id at
    // R.id.moreButton and reactButton is never looked up.
    missingId: {
      id = R.id.commentButton;
      IconWithTextView commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.moreButton;
      IconView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.reactButton;
      IconWithTextView reactButton = ViewBindings.findChildViewById(rootView, id);
      if (reactButton == null) {
        break missingId;
      }

      // The LinearLayout cast runs only once all three lookups succeed, so a root of another type
      // throws ClassCastException here instead of the missing-id error.
      return new ComponentActionBarBinding((LinearLayout) rootView, commentButton, moreButton,
          reactButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
