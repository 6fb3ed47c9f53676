/*
 * Assigns ShotgunTitleComponent's title text view and avatar image view from an inflated layout,
 * checking each type and failing if either is missing. unbind nulls both fields and rejects a
 * second call with IllegalStateException.
 */
package com.syrino.android.ui.components;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

public class ShotgunTitleComponent_ViewBinding implements Unbinder {
  public ShotgunTitleComponent target;

  public ShotgunTitleComponent_ViewBinding(ShotgunTitleComponent target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, 2131363544, "field 'mTitleTextView'", CustomTextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.event_avatar, "field 'mImageView'", AsyncShapeableImageView.class);
  }

  @Override
  public void unbind() {
    ShotgunTitleComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the null check catch a repeated unbind.
    this.target = null;

    target.mTitleTextView = null;
    target.mImageView = null;
  }
}
