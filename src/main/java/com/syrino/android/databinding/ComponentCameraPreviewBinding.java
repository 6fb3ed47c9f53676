/*
 * Binds a FrameLayout-rooted camera preview layout to typed references for its OvalMaskView and
 * AsyncImageView children. Both inflate overloads end in bind. bind looks up each child by id and
 * throws a NullPointerException naming the first absent id. Otherwise it builds a holder of final
 * fields whose getRoot returns the inflated root.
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
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.OvalMaskView;

public final class ComponentCameraPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final OvalMaskView avatarCutout;

  @NonNull
  public final AsyncImageView picture;

  public ComponentCameraPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull OvalMaskView avatarCutout, @NonNull AsyncImageView picture) {
    this.rootView = rootView;
    this.avatarCutout = avatarCutout;
    this.picture = picture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the parent only supplies layout
    // parameters. Attaching is done by hand below, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.component_camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCameraPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the lookup in progress, so a break out of this block leaves it on the
    // first missing child. For example, if avatarCutout is found but picture is not, the message
    // names picture.
    missingId: {
      id = R.id.avatarCutout;
      OvalMaskView avatarCutout = ViewBindings.findChildViewById(rootView, id);
      if (avatarCutout == null) {
        break missingId;
      }

      id = R.id.picture;
      AsyncImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      return new ComponentCameraPreviewBinding((FrameLayout) rootView, avatarCutout, picture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
