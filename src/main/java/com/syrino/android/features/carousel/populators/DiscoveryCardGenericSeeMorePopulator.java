/*
 * Shows the "see more" area of a generic card and makes a click on it open the given url.
 */
package com.syrino.android.features.carousel.populators;

import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter;
import com.syrino.android.ui.fragments.MBFragment;

public class DiscoveryCardGenericSeeMorePopulator
                extends DiscoveryCardBasePopulator<DiscoveryCardAdapter.GenericSeeMoreViewHolder> {

    public DiscoveryCardGenericSeeMorePopulator(DiscoveryCardAdapter adapter, MBFragment fragment, DiscoveryCardAdapter.GenericSeeMoreViewHolder viewHolder) {
        super(adapter, fragment, viewHolder);
    }

    public void populate(String url) {
        ViewKt.visible(mHolder.moreLayout);
        // The one-argument listener constructor selects kind 0, so a click passes url to
        // DeepLinkManager.handleLink.
        mHolder.moreLayout.setOnClickListener(new MoreOptionsClickListener(url));
    }
}
