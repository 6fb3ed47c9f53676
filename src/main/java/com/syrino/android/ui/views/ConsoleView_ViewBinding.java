/*
 * Butter Knife binding for ConsoleView. It finds the required text_output TextView and stores it
 * in mTextOutput, and unbind clears that field.
 */
package com.syrino.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;

public class ConsoleView_ViewBinding implements Unbinder {
    public ConsoleView target;

    public ConsoleView_ViewBinding(ConsoleView target) {
        // The view itself serves as the source to search.
        this(target, target);
    }

    public ConsoleView_ViewBinding(ConsoleView target, View source) {
        this.target = target;

        target.mTextOutput = Utils.findRequiredViewAsType(source, R.id.text_output, "field 'mTextOutput'", TextView.class);
    }

    @Override
    public void unbind() {
        ConsoleView target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextOutput = null;
    }
}
