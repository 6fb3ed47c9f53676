/*
 * Models each feed row as one of four variants that share a string id; posts derive the id from
 * their wrapped card, while the other variants store it directly.
 */
package com.syrino.android.features.feed.compose.screens.shared

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsModel

sealed interface FeedItemUiModel {
    val id: String

    data class PostItem(
        val card: FeedCardUiItem
    ) : FeedItemUiModel {
        /**
         * Computed on each read, so a post's id always matches its card's current id.
         */
        override val id: String
            get() = card.id
    }

    data class SpaceItem(
        override val id: String,
        val space: SolmeBex
    ) : FeedItemUiModel

    data class SmallPostCardsItem(
        override val id: String,
        val model: SmallPostCardsModel
    ) : FeedItemUiModel

    data class UnsupportedItem(
        override val id: String,
        val rawType: String
    ) : FeedItemUiModel
}
