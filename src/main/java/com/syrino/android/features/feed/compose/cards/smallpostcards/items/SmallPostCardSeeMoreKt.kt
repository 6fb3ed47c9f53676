/*
 * Renders the "see more" entry among small post cards: the shared SmallPostCardContainer gets the
 * item's click handler and the caller's modifier, and wraps a SeeMore() body.
 */
@file:JvmName("SmallPostCardSeeMoreKt")

package com.syrino.android.features.feed.compose.cards.smallpostcards.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardContainer
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardItem
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsActions

val SeeMoreSize = 24.dp

@Composable
fun SmallPostCardSeeMore(
    item: SmallPostCardItem.SeeMore,
    actions: SmallPostCardsActions,
    modifier: Modifier = Modifier,
) {
    // The tap handler comes from the item, and the caller's modifier goes to the container
    // unchanged.
    SmallPostCardContainer(
        onClick = item.onClick,
        modifier = modifier,
        content = { SeeMore() }
    )
}
