/*
 * Renders an event item of the small post cards inside the redesigned card container.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.features.feed.compose.cards.smallpostcards.RedesignedSmallPostCardContainer
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardItem
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsActions

@Composable
fun SmallPostCardEvent(
    item: SmallPostCardItem.Event,
    actions: SmallPostCardsActions,
    modifier: Modifier = Modifier,
) {
    // The item supplies its own click handler, and the caller's modifier reaches the card through
    // the container's cardModifier parameter.
    RedesignedSmallPostCardContainer(
        onClick = item.onClick,
        cardModifier = modifier
    ) {

    }
}
