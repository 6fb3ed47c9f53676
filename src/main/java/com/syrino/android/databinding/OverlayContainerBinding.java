/*
 * Wraps the overlay_container layout, whose root is a CutoutLayout with no child references kept.
 * The binding only gives typed access to that root.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.ui.views.CutoutLayout;

public final class OverlayContainerBinding implements ViewBinding {
  @NonNull
  public final CutoutLayout rootView;

  public OverlayContainerBinding(@NonNull CutoutLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CutoutLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.overlay_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayContainerBinding bind(@NonNull View rootView) {
    // With no child lookups that can fail, only two checks remain. This null test throws
    // NullPointerException with the message "rootView", and the cast below throws
    // ClassCastException for any root that is not a CutoutLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OverlayContainerBinding((CutoutLayout) rootView);
  }
}
