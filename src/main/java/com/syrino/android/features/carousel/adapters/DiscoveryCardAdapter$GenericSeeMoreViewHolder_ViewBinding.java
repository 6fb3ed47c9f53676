/*
 * Stores the see-more layout on the holder and clears it on unbind; a second unbind throws.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;


/**
 * Binds the views of DiscoveryCardAdapter.GenericSeeMoreViewHolder; ButterKnife finds it by the inner class's name.
 */
public class DiscoveryCardAdapter$GenericSeeMoreViewHolder_ViewBinding implements Unbinder
{
    public DiscoveryCardAdapter.GenericSeeMoreViewHolder target;

    public DiscoveryCardAdapter$GenericSeeMoreViewHolder_ViewBinding(DiscoveryCardAdapter.GenericSeeMoreViewHolder target, View source)
    {
        this.target = target;

        // The view is found by the numeric id passed here, and the lookup throws if that view is
        // missing or is not a LinearLayout.
        target.moreLayout = Utils.findRequiredViewAsType(source, 2131362877, "field 'moreLayout'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        DiscoveryCardAdapter.GenericSeeMoreViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.moreLayout = null;
    }
}
