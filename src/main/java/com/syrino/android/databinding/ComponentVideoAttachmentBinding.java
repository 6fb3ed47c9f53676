/*
 * Binds the component_video_attachment layout, whose only view is its VideoUploadThumbnailView
 * root. inflate creates it from the layout and passes it to bind, which null-checks and casts the
 * root. rootView and videoUpload then hold the same object.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.views.VideoUploadThumbnailView;

public final class ComponentVideoAttachmentBinding implements ViewBinding {
  @NonNull
  public final VideoUploadThumbnailView rootView;

  @NonNull
  public final VideoUploadThumbnailView videoUpload;

  public ComponentVideoAttachmentBinding(@NonNull VideoUploadThumbnailView rootView,
      @NonNull VideoUploadThumbnailView videoUpload) {
    this.rootView = rootView;
    this.videoUpload = videoUpload;
  }

  @Override
  @NonNull
  public VideoUploadThumbnailView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentVideoAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentVideoAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_video_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentVideoAttachmentBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what makes a null root fail right
    // away, with "rootView" as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup because the root itself is the video upload view. A root of another
    // type throws ClassCastException.
    VideoUploadThumbnailView videoUpload = (VideoUploadThumbnailView) rootView;

    return new ComponentVideoAttachmentBinding((VideoUploadThumbnailView) rootView, videoUpload);
  }
}
