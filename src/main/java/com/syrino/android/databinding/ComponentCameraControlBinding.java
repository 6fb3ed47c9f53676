/*
 * Binds component_camera_control, a RelativeLayout root with five children: two IconViews, a
 * SpinnerView, a FrameLayout and a plain View. The inflate methods build the tree and call bind.
 * bind resolves the children in order and throws naming the first missing id. Each child is cast
 * to its declared type except shutterCircle, which is kept as a View.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentCameraControlBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final IconView flipButton;

  @NonNull
  public final IconView pickerButton;

  @NonNull
  public final SpinnerView processingSpinner;

  @NonNull
  public final FrameLayout shutterButton;

  /**
   * Typed as plain View, so it binds whatever view class the layout uses under this id.
   */
  @NonNull
  public final View shutterCircle;

  public ComponentCameraControlBinding(@NonNull RelativeLayout rootView,
      @NonNull IconView flipButton, @NonNull IconView pickerButton,
      @NonNull SpinnerView processingSpinner, @NonNull FrameLayout shutterButton,
      @NonNull View shutterCircle) {
    this.rootView = rootView;
    this.flipButton = flipButton;
    this.pickerButton = pickerButton;
    this.processingSpinner = processingSpinner;
    this.shutterButton = shutterButton;
    this.shutterCircle = shutterCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCameraControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCameraControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_camera_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCameraControlBinding bind(@NonNull View rootView) {
    int id;
    // The order is flipButton, pickerButton, processingSpinner, shutterButton, shutterCircle; with
    // only shutterCircle missing, four lookups succeed and the message names shutterCircle.
    missingId: {
      id = R.id.flipButton;
      IconView flipButton = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (flipButton == null) {
        break missingId;
      }

      id = R.id.pickerButton;
      IconView pickerButton = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (pickerButton == null) {
        break missingId;
      }

      id = R.id.processingSpinner;
      SpinnerView processingSpinner = (SpinnerView) ViewBindings.findChildViewById(rootView, id);
      if (processingSpinner == null) {
        break missingId;
      }

      id = R.id.shutterButton;
      FrameLayout shutterButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shutterButton == null) {
        break missingId;
      }

      id = R.id.shutterCircle;
      // No cast here, so this lookup can fail only by returning null, never by ClassCastException.
      View shutterCircle = ViewBindings.findChildViewById(rootView, id);
      if (shutterCircle == null) {
        break missingId;
      }

      // The root cast comes last, after all five children were found, so a wrong root type
      // surfaces only then.
      return new ComponentCameraControlBinding((RelativeLayout) rootView, flipButton,
          pickerButton, processingSpinner, shutterButton, shutterCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
