/*
 * Builds actions whose see-more handler ignores its String and does nothing.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards

internal fun buildSmallPostCardsActions(): SmallPostCardsActions {
  return SmallPostCardsActions(
    onHeaderSeeMoreClick = {},
  )
}
