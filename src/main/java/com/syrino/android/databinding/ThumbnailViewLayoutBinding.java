/*
 * Wraps the thumbnail_view_layout views: a ConstraintLayout root holding a ShapeableImageView, an
 * IconView and a second ShapeableImageView behind the icon. inflate builds the tree and passes the
 * root to bind. bind resolves image_view, thumb_icon and thumb_icon_background in that order and
 * constructs the binding only when all three exist. Otherwise it throws with the first missing
 * id's name.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;
import com.syrino.android.ui.views.IconView;

public final class ThumbnailViewLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout must keep that root type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final IconView thumbIcon;

  /**
   * Separate ShapeableImageView from imageView, bound through its own id.
   */
  @NonNull
  public final ShapeableImageView thumbIconBackground;

  public ThumbnailViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageView, @NonNull IconView thumbIcon,
      @NonNull ShapeableImageView thumbIconBackground) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.thumbIcon = thumbIcon;
    this.thumbIconBackground = thumbIconBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree detached; layout params from a container are applied only once the caller adds
   * it.
   */
  @NonNull
  public static ThumbnailViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root afterwards, so bind receives the layout root;
   * parent must be non-null if attachToParent is true.
   */
  @NonNull
  public static ThumbnailViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.thumbnail_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Three lookups under rootView in fixed order. For example, a tree with image_view but no
   * thumb_icon breaks with id equal to R.id.thumb_icon, so thumb_icon_background is never checked.
   */
  @NonNull
  public static ThumbnailViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_view;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.thumb_icon;
      IconView thumbIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbIcon == null) {
        break missingId;
      }

      id = R.id.thumb_icon_background;
      ShapeableImageView thumbIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (thumbIconBackground == null) {
        break missingId;
      }

      return new ThumbnailViewLayoutBinding((ConstraintLayout) rootView, imageView, thumbIcon,
          thumbIconBackground);
    }
    // Converts the remaining id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
