/*
 * Wraps the video_upload_thumbnail_view_layout, whose ConstraintLayout root holds a close button,
 * a progress bar with label and container, a settings button, a thumbnail, a title, a top bar, a
 * status icon and a processing overlay. The inflate overloads create the tree and pass it to bind.
 * bind resolves ten children by ID in a fixed order and takes the root view itself for the root
 * field. A binding is returned only when every child exists; otherwise the exception names the
 * first ID that was not found.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class VideoUploadThumbnailViewLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconView closeButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView progressLabel;

  @NonNull
  public final LinearLayoutCompat progressLayout;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final IconView settingsButton;

  @NonNull
  public final ThumbnailView thumbnail;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final LinearLayoutCompat topBar;

  @NonNull
  public final IconView videoProcessStatusImage;

  @NonNull
  public final ConstraintLayout videoProcessingView;

  /**
   * The constructor only stores the views it is given and checks none of them, so bind is the path
   * that guarantees each field refers to a found view.
   */
  public VideoUploadThumbnailViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconView closeButton, @NonNull ProgressBar progressBar,
      @NonNull CustomTextView progressLabel, @NonNull LinearLayoutCompat progressLayout,
      @NonNull ConstraintLayout root, @NonNull IconView settingsButton,
      @NonNull ThumbnailView thumbnail, @NonNull CustomTextView title,
      @NonNull LinearLayoutCompat topBar, @NonNull IconView videoProcessStatusImage,
      @NonNull ConstraintLayout videoProcessingView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.progressBar = progressBar;
    this.progressLabel = progressLabel;
    this.progressLayout = progressLayout;
    this.root = root;
    this.settingsButton = settingsButton;
    this.thumbnail = thumbnail;
    this.title = title;
    this.topBar = topBar;
    this.videoProcessStatusImage = videoProcessStatusImage;
    this.videoProcessingView = videoProcessingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoUploadThumbnailViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoUploadThumbnailViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params. The root is attached below
    // when attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.video_upload_thumbnail_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoUploadThumbnailViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id before searching, and a miss breaks out of this block.
    // With ten lookups, id at the break always names the first absent child. For example, a layout
    // missing both thumbnail and top_bar reports thumbnail, because the thumbnail lookup runs
    // first.
    missingId: {
      id = R.id.close_button;
      IconView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_label;
      CustomTextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayoutCompat progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // The root field refers to the root view itself, so it is cast rather than looked up among
      // the children, and it is the same object as rootView. The cast runs after four successful
      // lookups; a non-ConstraintLayout root throws ClassCastException here instead of reaching
      // the remaining checks.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.settings_button;
      IconView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayoutCompat topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.video_process_status_image;
      IconView videoProcessStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (videoProcessStatusImage == null) {
        break missingId;
      }

      // This is the last required child. Passing this check means all ten lookups succeeded.
      id = R.id.video_processing_view;
      ConstraintLayout videoProcessingView = ViewBindings.findChildViewById(rootView, id);
      if (videoProcessingView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout again. The cast cannot fail at this point, because
      // the same view already passed the cast made for root.
      return new VideoUploadThumbnailViewLayoutBinding((ConstraintLayout) rootView, closeButton,
          progressBar, progressLabel, progressLayout, root, settingsButton, thumbnail, title,
          topBar, videoProcessStatusImage, videoProcessingView);
    }
    // getResourceName converts the recorded ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
