/*
 * Binds BaseContainerDialog's mLayout to the layout_container FrameLayout found in the source
 * view, and unbind clears it. Because target is nulled on the first unbind, a second unbind throws
 * IllegalStateException.
 */
package com.syrino.android.ui.dialogs;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;

public class BaseContainerDialog_ViewBinding implements Unbinder
{
	public BaseContainerDialog target;

	public BaseContainerDialog_ViewBinding(BaseContainerDialog target, View source)
	{
		this.target = target;

		target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayout'", FrameLayout.class);
	}

	@Override
	public void unbind()
	{
		BaseContainerDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mLayout = null;
	}
}
