/*
 * Wraps the video_dialog layout, whose root FrameLayout is also the one named view, so rootView
 * and videoDialog refer to the same object.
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

public final class VideoDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout videoDialog;

  public VideoDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout videoDialog) {
    this.rootView = rootView;
    this.videoDialog = videoDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the next step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.video_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDialogBinding bind(@NonNull View rootView) {
    // bind searches for no children, so this null check is its only guard before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The named view is the root itself, so it is cast instead of searched for. A root that is not
    // a FrameLayout throws ClassCastException here.
    FrameLayout videoDialog = (FrameLayout) rootView;

    return new VideoDialogBinding((FrameLayout) rootView, videoDialog);
  }
}
