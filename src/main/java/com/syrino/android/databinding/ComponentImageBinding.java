/*
 * Binds an image box layout: a FrameLayout root holding an icon and an AsyncImageView. inflate
 * loads the layout and calls bind, which finds both children by id, reuses the root as imageBox,
 * and throws an exception naming the first missing id.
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
import com.syrino.android.ui.views.IconView;

public final class ComponentImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IconView icon;

  @NonNull
  public final AsyncImageView image;

  /**
   * When built by bind, this is the same object as rootView, since bind casts the root and passes
   * it for both.
   */
  @NonNull
  public final FrameLayout imageBox;

  public ComponentImageBinding(@NonNull FrameLayout rootView, @NonNull IconView icon,
      @NonNull AsyncImageView image, @NonNull FrameLayout imageBox) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.imageBox = imageBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params only; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.component_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // icon is searched before image, so when both are absent the message names icon.
    missingId: {
      id = R.id.icon;
      IconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      AsyncImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This cast has no lookup: a root of another class throws ClassCastException here, after
      // both children were found.
      FrameLayout imageBox = (FrameLayout) rootView;

      return new ComponentImageBinding((FrameLayout) rootView, icon, image, imageBox);
    }
    // id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
