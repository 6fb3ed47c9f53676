/*
 * Butter Knife binding for SimpleComponentFragment. The constructor finds the container
 * LinearLayout in the given view and stores it on the fragment. unbind clears that field and drops
 * the target so it cannot be unbound twice.
 */
package com.syrino.android.ui.fragments.component;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;

public class SimpleComponentFragment_ViewBinding implements Unbinder
{
    public SimpleComponentFragment target;

    public SimpleComponentFragment_ViewBinding(SimpleComponentFragment target, View source)
    {
        this.target = target;

        // Fails at bind time if the layout has no R.id.fragment_simple_container view or it is not a
        // LinearLayout.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.fragment_simple_container, "field 'mContainer'",
                LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        SimpleComponentFragment target = this.target;
        // A second unbind call throws, because the first call nulled the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
    }
}
