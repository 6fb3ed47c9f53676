package com.syrino.android.features.feed.shared

import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.features.feed.compose.screens.shared.FeedItemUiModel

/**
 * Records feed impressions from the Compose feed. A post card that becomes visible counts as one
 * post impression; other items and hidden cards record nothing.
 */
object FeedImpressionTracker {

    fun onVisibilityChanged(index: Int, isVisible: Boolean, item: FeedItemUiModel) {
        if (!isVisible) return
        if (item is FeedItemUiModel.PostItem) {
            ImpressionsTracker.getInstance().addPostImpression(item.card.postId)
        }
    }
}
