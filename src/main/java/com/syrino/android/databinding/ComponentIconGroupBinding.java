/*
 * Binds a FrameLayout-rooted layout with one required child, a LinearLayout found by the
 * icon_group id. inflate loads the layout and calls bind, which returns the binding once that
 * child is found and otherwise throws an exception naming the id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

public final class ComponentIconGroupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout iconGroup;

  public ComponentIconGroupBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout iconGroup) {
    this.rootView = rootView;
    this.iconGroup = iconGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentIconGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentIconGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here; parent contributes layout params and, when
    // attachToParent is true, must be non-null for addView.
    View root = inflater.inflate(R.layout.component_icon_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentIconGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the labelled block can only exit early on icon_group, so the exception
    // thrown after it names that id.
    missingId: {
      id = R.id.icon_group;
      LinearLayout iconGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconGroup == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ComponentIconGroupBinding((FrameLayout) rootView, iconGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
