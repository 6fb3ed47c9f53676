/*
 * Binds the media activity layout, a single FrameLayout root that doubles as the fragment
 * container, so both fields hold the same view.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;

public final class ActivityMediaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityFragmentContainer;

  public ActivityMediaBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityFragmentContainer) {
    this.rootView = rootView;
    this.activityFragmentContainer = activityFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the root is added to parent only when attachToParent is
   * true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast below and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout activityFragmentContainer = (FrameLayout) rootView;

    return new ActivityMediaBinding((FrameLayout) rootView, activityFragmentContainer);
  }
}
