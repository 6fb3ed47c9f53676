/*
 * Records post impressions for list positions that a flow reports as visible. Each emitted value
 * is a list of indices. Each index is looked up in the current value of the visible-items state,
 * and each hit that is a post item adds its post id to the impressions tracker.
 */
package com.syrino.android.features.feed.compose.screens.shared;

import androidx.compose.runtime.State;

import com.syrino.android.app.analytics.ImpressionsTracker;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PostImpressionCollector implements FlowCollector {
    public final State $visibleItemsState;

    public PostImpressionCollector(State state) {
        this.$visibleItemsState = state;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object postItem;
        List list = (List) obj;
        ImpressionsTracker instance = ImpressionsTracker.getInstance();
        // The state is read on each index lookup, so the items current at emit time are used, not
        // those present when the collector was created.
        State state = this.$visibleItemsState;
        for (Number intValue : (List<Number>) list) {
            // getOrNull returns null for an index outside the list, so with 3 items an index of 5
            // is skipped instead of throwing.
            postItem = (FeedItemUiModel) CollectionsKt.getOrNull((List) state.getValue(), intValue.intValue());
            if (postItem instanceof FeedItemUiModel.PostItem) {
                instance.addPostImpression(((FeedItemUiModel.PostItem) postItem).getCard().getPostId());
            }
        }
        return Unit.INSTANCE;
    }
}
