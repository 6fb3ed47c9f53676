/*
 * Holds one small-cards row: its id, optional header texts and its card items.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards

data class SmallPostCardsModel(
    val id: String,
    val headerTitle: String? = null,
    val headerSeeMoreLabel: String? = null,
    val items: List<SmallPostCardItem> = emptyList(),
)
