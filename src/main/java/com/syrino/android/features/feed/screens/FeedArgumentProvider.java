/*
 * Lazily supplies one of four fragment arguments, picked by type: 0 the space, 1 the secondary
 * space, 2 the feed instance, and any other value the feed filter options. Each read goes through
 * getArgumentSafe with a key and a fallback value passed alongside it.
 */
package com.syrino.android.features.feed.screens;

import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.NonOwnableSpace;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.features.feed.models.FeedInstance;
import com.syrino.android.features.feed.query.SpaceFeedFilter;

import kotlin.jvm.functions.Function0;

public final class FeedArgumentProvider implements Function0 {
    public final int type;

    public final FeedQueryFragment fragment;

    public FeedArgumentProvider(FeedQueryFragment feedQueryFragment, int type) {
        this.type = type;
        this.fragment = feedQueryFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int type = this.type;
        FeedQueryFragment fragment = this.fragment;
        switch (type) {
            case 0:
                return (OwnableSpace) fragment.getArgumentSafe("space", Network.Companion.current());
            case 1:
                return (NonOwnableSpace) fragment.getArgumentSafe("secondary_space", NonOwnableSpace.EMPTY.INSTANCE);
            case 2:
                return (FeedInstance) fragment.getArgumentSafe("feedInstance", FeedInstance.Companion.empty());
            default:
                // The default filter is built from fragment.getSpace() before getArgumentSafe
                // runs, even when an options argument is present.
                return (SpaceFeedFilter) fragment.getArgumentSafe("options", SpaceFeedFilter.createDefaultForSpace(fragment.getSpace()));
        }
    }
}
