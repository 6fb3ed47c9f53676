/*
 * Looks up the exit button and the console by id in the source view and assigns them to
 * CrashDialog's fields; the lookup fails if either view is missing or has another type. unbind
 * nulls both fields, and a second unbind throws IllegalStateException.
 */
package com.syrino.android.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.ConsoleView;
import com.syrino.android.ui.views.CustomTextView;

public class CrashDialog_ViewBinding implements Unbinder
{
	public CrashDialog target;

	public CrashDialog_ViewBinding(CrashDialog target, View source)
	{
		this.target = target;

		target.mExitButton = Utils.findRequiredViewAsType(source, R.id.crash_exit_button, "field 'mExitButton'", CustomTextView.class);
		target.mConsole = Utils.findRequiredViewAsType(source, R.id.console, "field 'mConsole'", ConsoleView.class);
	}

	@Override
	public void unbind()
	{
		CrashDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first marks the bindings as released before the fields are nulled.
		this.target = null;

		target.mExitButton = null;
		target.mConsole = null;
	}
}
