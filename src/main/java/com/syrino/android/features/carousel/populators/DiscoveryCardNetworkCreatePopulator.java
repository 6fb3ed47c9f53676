/*
 * Shows the "more" area of a network-create card with a fixed text resource and a
 * ClickHandlerAdapter click action.
 */
package com.syrino.android.features.carousel.populators;

import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter;
import com.syrino.android.ui.fragments.MBFragment;

import clickhandlers.ClickHandlerAdapter;

public class DiscoveryCardNetworkCreatePopulator
                extends DiscoveryCardBasePopulator<DiscoveryCardAdapter.NetworkCreateViewHolder> {

    public DiscoveryCardNetworkCreatePopulator(DiscoveryCardAdapter adapter, MBFragment fragment, DiscoveryCardAdapter.NetworkCreateViewHolder viewHolder) {
        super(adapter, fragment, viewHolder);
    }

    public void populate() {
        ViewKt.visible(mHolder.discoveryMoreLayout);
        mHolder.discoveryMoreTextView.setTextRes(2131952170);
        // Each populate call attaches a new ClickHandlerAdapter built with 1, replacing any
        // listener the layout held from an earlier bind.
        mHolder.discoveryMoreLayout.setOnClickListener(new ClickHandlerAdapter(1));
    }
}
