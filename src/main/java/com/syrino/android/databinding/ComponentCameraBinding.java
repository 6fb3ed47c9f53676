/*
 * Binds component_camera, whose root is a CameraView with an OvalMaskView below it. bind looks up
 * only the mask by id. cameraPreview is filled from the root, so it and rootView are the same
 * instance.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.OvalMaskView;
import com.otaliastudios.cameraview.CameraView;

public final class ComponentCameraBinding implements ViewBinding {
  @NonNull
  public final CameraView rootView;

  @NonNull
  public final OvalMaskView avatarCutout;

  @NonNull
  public final CameraView cameraPreview;

  public ComponentCameraBinding(@NonNull CameraView rootView, @NonNull OvalMaskView avatarCutout,
      @NonNull CameraView cameraPreview) {
    this.rootView = rootView;
    this.avatarCutout = avatarCutout;
    this.cameraPreview = cameraPreview;
  }

  @Override
  @NonNull
  public CameraView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.component_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarCutout;
      // The only id lookup, so the missing-view message from this method can name only
      // avatarCutout.
      OvalMaskView avatarCutout = (OvalMaskView) ViewBindings.findChildViewById(rootView, id);
      if (avatarCutout == null) {
        break missingId;
      }

      // The root is reused without a lookup; a root of another type throws ClassCastException
      // here, after the mask was found.
      CameraView cameraPreview = (CameraView) rootView;

      return new ComponentCameraBinding((CameraView) rootView, avatarCutout, cameraPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
