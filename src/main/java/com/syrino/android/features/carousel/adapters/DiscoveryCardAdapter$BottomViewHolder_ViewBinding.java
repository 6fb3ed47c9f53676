/*
 * Looks up the bottom view by id, stores it on the holder, and clears it again on unbind.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.features.carousel.views.DiscoveryBottomView;

/**
 * Binds the views of DiscoveryCardAdapter.BottomViewHolder; ButterKnife finds it by the inner class's name.
 */
public class DiscoveryCardAdapter$BottomViewHolder_ViewBinding implements Unbinder
{
    public DiscoveryCardAdapter.BottomViewHolder target;

    public DiscoveryCardAdapter$BottomViewHolder_ViewBinding(DiscoveryCardAdapter.BottomViewHolder target, View source)
    {
        this.target = target;

        // The lookup throws if the item view has no such view or the view is not a
        // DiscoveryBottomView.
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", DiscoveryBottomView.class);
    }

    @Override
    public void unbind()
    {
        DiscoveryCardAdapter.BottomViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of clearing twice.
        this.target = null;

        target.bottomView = null;
    }
}
