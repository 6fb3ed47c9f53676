/*
 * Assigns StackedTitleComponent's title and sub_title text views from an inflated layout, failing
 * if either is missing or is not a CustomTextView. unbind nulls both fields and throws if it is
 * called twice.
 */
package com.syrino.android.ui.components;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public class StackedTitleComponent_ViewBinding implements Unbinder {
  public StackedTitleComponent target;

  public StackedTitleComponent_ViewBinding(StackedTitleComponent target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", CustomTextView.class);
    target.mSubTitleView = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'mSubTitleView'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    StackedTitleComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes the repeated-call check work.
    this.target = null;

    target.mTitleView = null;
    target.mSubTitleView = null;
  }
}
