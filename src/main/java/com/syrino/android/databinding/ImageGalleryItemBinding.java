/*
 * Binds the image_gallery_item layout, a FrameLayout root around a single TouchImageView. The
 * inflate overloads inflate it unattached, optionally add it to a parent, and hand the root to
 * bind. bind finds the image view by id or throws a NullPointerException naming galleryImageView's
 * id.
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
import com.ortiz.touchview.TouchImageView;

public final class ImageGalleryItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TouchImageView galleryImageView;

  public ImageGalleryItemBinding(@NonNull FrameLayout rootView,
      @NonNull TouchImageView galleryImageView) {
    this.rootView = rootView;
    this.galleryImageView = galleryImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the item root instead of the parent.
    View root = inflater.inflate(R.layout.image_gallery_item, parent, false);
    // parent must not be null when this is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGalleryItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.galleryImageView;
      TouchImageView galleryImageView = ViewBindings.findChildViewById(rootView, id);
      if (galleryImageView == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or the cast throws ClassCastException.
      return new ImageGalleryItemBinding((FrameLayout) rootView, galleryImageView);
    }
    // The only lookup here is galleryImageView, so any message from this path names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
