/*
 * Bundles card callbacks; the header see-more handler takes a String and defaults to doing
 * nothing.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards

class SmallPostCardsActions(
    val onHeaderSeeMoreClick: (String) -> Unit = {},
)
