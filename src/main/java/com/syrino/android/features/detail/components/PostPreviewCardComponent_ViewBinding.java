/*
 * Attaches PostPreviewCardComponent's view fields to views found in a source view, and detaches
 * them again. The constructor looks up every required id in the source view and assigns it to the
 * target's field. unbind nulls the same eight fields and forgets the target.
 */
package com.syrino.android.features.detail.components;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

public class PostPreviewCardComponent_ViewBinding implements Unbinder {
  public PostPreviewCardComponent target;

  /**
   * Each lookup is required: a missing id or a view of the wrong type makes ButterKnife throw,
   * naming the field in its message. The image overlay is looked up as a plain View, so it needs
   * no cast.
   */
  public PostPreviewCardComponent_ViewBinding(PostPreviewCardComponent target, View source) {
    this.target = target;

    target.mProgressIcon = Utils.findRequiredViewAsType(source, R.id.progress_icon, "field 'mProgressIcon'", IconView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.progress_spinner, "field 'mSpinner'", SpinnerView.class);
    target.mPictureLayout = Utils.findRequiredViewAsType(source, R.id.picture_layout, "field 'mPictureLayout'", FrameLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", AsyncRoundedImageView.class);
    target.mPlayButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'mPlayButton'", ImageView.class);
    target.mImageOverlay = Utils.findRequiredView(source, R.id.image_overlay, "field 'mImageOverlay'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", CustomTextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentText'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    PostPreviewCardComponent target = this.target;
    // A second unbind call finds the target already null and throws, instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so a later unbind fails fast even though
    // this call goes on clearing.
    this.target = null;

    target.mProgressIcon = null;
    target.mSpinner = null;
    target.mPictureLayout = null;
    target.mImageView = null;
    target.mPlayButton = null;
    target.mImageOverlay = null;
    target.mTitleText = null;
    target.mContentText = null;
  }
}
