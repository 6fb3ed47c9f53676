/*
 * Renders a SolmeBex item of the small post cards inside the redesigned card container.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.features.feed.compose.cards.smallpostcards.RedesignedSmallPostCardContainer
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardItem
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsActions

@Composable
fun SmallPostCardSolmeBex(
    item: SmallPostCardItem.SolmeBex,
    actions: SmallPostCardsActions,
    modifier: Modifier = Modifier,
) {
    // Taps call the item's own onClick, and the caller's modifier reaches the card through
    // cardModifier rather than through a modifier parameter.
    RedesignedSmallPostCardContainer(
        onClick = item.onClick,
        cardModifier = modifier
    ) {

    }
}
