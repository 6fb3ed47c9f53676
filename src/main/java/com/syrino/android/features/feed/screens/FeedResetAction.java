/*
 * Performs one of two activity-feed reactions on a space feed fragment. Type 0 ends an activity
 * check and refreshes the badge. Any other type dismisses the badge, resets a space query's
 * filters to the feature's default sort, redraws the feed from its pending cards, scrolls to the
 * top and records that the latest feed was shown.
 */
package com.syrino.android.features.feed.screens;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.feed.query.FeedQuery;
import com.syrino.android.features.feed.query.SpaceFeedFilter;
import com.syrino.android.features.feed.query.SpaceFeedQuery;

import java.io.Serializable;

public final class FeedResetAction implements MNAction, Serializable {
    public final int type;

    public final BaseSpaceFeedFragment fragment;

    public FeedResetAction(BaseSpaceFeedFragment baseSpaceFeedFragment, int type) {
        this.type = type;
        this.fragment = baseSpaceFeedFragment;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        int type = this.type;
        BaseSpaceFeedFragment fragment = this.fragment;
        switch (type) {
            case 0:
                fragment.setCheckingActivity(false);
                fragment.updateActivityBadge(true);
                return;
            default:
                fragment.dismissActivityBadge();
                FeedQuery query = fragment.getFeedModel().getQuery();
                // Only a space query carries a filter; any other query type skips the reset but
                // still gets the refresh steps below.
                SpaceFeedQuery spaceFeedQuery = query instanceof SpaceFeedQuery ? (SpaceFeedQuery) query : null;
                if (spaceFeedQuery != null) {
                    SpaceFeedFilter filter = spaceFeedQuery.getFilter();
                    if (filter != null) {
                        filter.clearFilters();
                        filter.setSort(fragment.getPrimarySpaceContext().getFeedFeature().getDefaultFeedSortEntry());
                    }
                }
                fragment.refreshHostTitle();
                // Pending cards are committed before renderAndPopulate, so the render and the
                // tracking call that follows work on the updated feed model.
                fragment.getFeedModel().commitPendingCards();
                fragment.getFeedComponent().renderAndPopulate();
                fragment.scrollToTop();
                fragment.getPrimarySpaceContext().getFeedFeature().trackDisplayedLatestFeed(fragment.getFeedModel());
                return;
        }
    }
}
