/*
 * Finds the divider_line view in an inflated layout and assigns it to the component's mLine,
 * failing if that view is absent. unbind clears the reference and throws if it is called a second
 * time.
 */
package com.syrino.android.ui.components;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;

public class DividerComponent_ViewBinding implements Unbinder {
  public DividerComponent target;

  public DividerComponent_ViewBinding(DividerComponent target, View source) {
    this.target = target;

    target.mLine = Utils.findRequiredView(source, R.id.divider_line, "field 'mLine'");
  }

  @Override
  public void unbind() {
    DividerComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLine = null;
  }
}
