/*
 * Wraps the view_image_dialog layout, which has a FrameLayout root, back and more buttons, a
 * zoomable TouchImageView and a spinner. The inflate overloads create the tree and hand it to
 * bind. bind resolves four children by ID and uses the root itself as containerLayout. It returns
 * a binding only when all four children exist; otherwise it throws an exception naming the first
 * missing ID.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.SpinnerView;
import com.ortiz.touchview.TouchImageView;

public final class ViewImageDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TouchImageView fullImageView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final SpinnerView spinner;

  public ViewImageDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull FrameLayout containerLayout, @NonNull TouchImageView fullImageView,
      @NonNull ImageView moreButton, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.containerLayout = containerLayout;
    this.fullImageView = fullImageView;
    this.moreButton = moreButton;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent adds the root below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageDialogBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup keeps the failed ID available after the break. For example, if
    // backButton and fullImageView are found but moreButton is not, id is R.id.moreButton and the
    // spinner lookup never runs.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // containerLayout is the root itself, so it is cast instead of searched for and is the same
      // object as rootView. A root that is not a FrameLayout throws ClassCastException here, after
      // only the back button has been checked.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.fullImageView;
      TouchImageView fullImageView = ViewBindings.findChildViewById(rootView, id);
      if (fullImageView == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root is cast once more here; this cannot fail, because the earlier cast for
      // containerLayout already succeeded on the same view.
      return new ViewImageDialogBinding((FrameLayout) rootView, backButton, containerLayout,
          fullImageView, moreButton, spinner);
    }
    // The recorded ID is converted into its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
