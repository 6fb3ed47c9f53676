/*
 * Wraps the component_divider layout and exposes its views as fields: the root FrameLayout, stored
 * twice as rootView and dividerComponent, and a child View with ID line. Both inflate overloads
 * end in bind, which looks up line and throws a NullPointerException naming the ID when it is
 * absent.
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

public final class ComponentDividerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout dividerComponent;

  @NonNull
  public final View line;

  public ComponentDividerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dividerComponent, @NonNull View line) {
    this.rootView = rootView;
    this.dividerComponent = dividerComponent;
    this.line = line;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that parent type, while
    // false defers attaching. When attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.component_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDividerBinding bind(@NonNull View rootView) {
    int __viewId;
    missingId: {
      // The root is the divider itself, so this cast throws ClassCastException if the view is not
      // a FrameLayout.
      FrameLayout dividerComponent = (FrameLayout) rootView;

      View line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        __viewId = R.id.line;
        break missingId;
      }

      return new ComponentDividerBinding((FrameLayout) rootView, dividerComponent, line);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(__viewId)));
  }
}
