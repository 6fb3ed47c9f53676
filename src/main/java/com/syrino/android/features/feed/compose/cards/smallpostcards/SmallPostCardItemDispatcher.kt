/*
 * Renders a small post card item by picking the card composable that matches its runtime type. The
 * same actions object and modifier are handed to every branch unchanged. Size, background and
 * behaviour for each kind therefore live in that kind's own composable, not here.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardArticle
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardBundle
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardEvent
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardSolmeBex
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardNetworkCreate
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardPoll
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardPost
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardSeeMore
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardSuggestion

@Composable
internal fun SmallPostCardItemDispatcher(
  item: SmallPostCardItem,
  actions: SmallPostCardsActions,
  modifier: Modifier = Modifier,
) {
  // Each branch matches by type, so the item reaches its card function already smart-cast. For
  // example, a Poll item arrives at SmallPostCardPoll typed as SmallPostCardItem.Poll.
  when (item) {
    is SmallPostCardItem.Post -> SmallPostCardPost(item, actions, modifier)
    is SmallPostCardItem.Poll -> SmallPostCardPoll(item, actions, modifier)
    is SmallPostCardItem.Article -> SmallPostCardArticle(item, actions, modifier)
    is SmallPostCardItem.Event -> SmallPostCardEvent(item, actions, modifier)
    is SmallPostCardItem.SolmeBex -> SmallPostCardSolmeBex(item, actions, modifier)
    is SmallPostCardItem.Bundle -> SmallPostCardBundle(item, actions, modifier)
    is SmallPostCardItem.Suggestion -> SmallPostCardSuggestion(item, actions, modifier)
    is SmallPostCardItem.SeeMore -> SmallPostCardSeeMore(item, actions, modifier)
    is SmallPostCardItem.NetworkCreate -> SmallPostCardNetworkCreate(item, actions, modifier)
  }
}
