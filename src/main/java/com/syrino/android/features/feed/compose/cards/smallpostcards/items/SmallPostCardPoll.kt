/*
 * Renders a poll item of the small post cards inside the redesigned card container, sending taps
 * to the item's own onClick.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.features.feed.compose.cards.smallpostcards.RedesignedSmallPostCardContainer
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardItem
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsActions

@Composable
fun SmallPostCardPoll(
    item: SmallPostCardItem.Poll,
    actions: SmallPostCardsActions,
    modifier: Modifier = Modifier,
) {
    // Content is passed as a named argument here instead of a trailing lambda, and Kotlin treats
    // both forms the same.
    RedesignedSmallPostCardContainer(
        onClick = item.onClick,
        cardModifier = modifier,
        content = {

        }
    )
}
