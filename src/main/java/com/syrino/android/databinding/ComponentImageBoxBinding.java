/*
 * Wraps an inflated image-box layout in a holder whose typed fields give callers the image, the
 * play icon and the root frame without repeated id lookups. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds each child, checks that it exists, casts it to its
 * declared type and builds the immutable holder. bind can also be called directly on a tree that
 * was inflated elsewhere.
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
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.IconView;

public final class ComponentImageBoxBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncRoundedImageView image;

  /**
   * The same object as rootView under a second name, so bind casts the root instead of searching
   * for it.
   */
  @NonNull
  public final FrameLayout imageBox;

  @NonNull
  public final IconView playIcon;

  public ComponentImageBoxBinding(@NonNull FrameLayout rootView, @NonNull AsyncRoundedImageView image,
      @NonNull FrameLayout imageBox, @NonNull IconView playIcon) {
    this.rootView = rootView;
    this.image = image;
    this.imageBox = imageBox;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentImageBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentImageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than parent,
    // and bind needs that root; parent still supplies layout params. attachToParent may be true
    // only when parent is non-null.
    View root = inflater.inflate(R.layout.component_image_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentImageBoxBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.image;
      AsyncRoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout; this cast runs after image is
      // found and before play_icon is checked.
      FrameLayout imageBox = (FrameLayout) rootView;

      id = R.id.play_icon;
      IconView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      return new ComponentImageBoxBinding((FrameLayout) rootView, image, imageBox, playIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into a readable package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
