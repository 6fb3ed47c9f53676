/*
 * Binds SplitButtonComponent's left and right action buttons and the divider between them from an
 * inflated layout, type-checking the two buttons and failing on any missing id. unbind clears all
 * three fields and throws on a repeated call.
 */
package com.syrino.android.ui.components;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public class SplitButtonComponent_ViewBinding implements Unbinder {
  public SplitButtonComponent target;

  public SplitButtonComponent_ViewBinding(SplitButtonComponent target, View source) {
    this.target = target;

    target.mLeftActionButton = Utils.findRequiredViewAsType(source, R.id.mission_left_action_button, "field 'mLeftActionButton'", CustomTextView.class);
    // The divider is fetched as a plain View, so any view type under that id is accepted.
    target.mDivider = Utils.findRequiredView(source, R.id.split_button_divider, "field 'mDivider'");
    target.mRightActionButton = Utils.findRequiredViewAsType(source, R.id.mission_right_action_button, "field 'mRightActionButton'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SplitButtonComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftActionButton = null;
    target.mDivider = null;
    target.mRightActionButton = null;
  }
}
