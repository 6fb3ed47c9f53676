/*
 * Renders an article item of the small post cards inside the redesigned card container.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.features.feed.compose.cards.smallpostcards.RedesignedSmallPostCardContainer
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardItem
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsActions

@Composable
fun SmallPostCardArticle(
    item: SmallPostCardItem.Article,
    actions: SmallPostCardsActions,
    modifier: Modifier = Modifier,
) {
    // Taps go to the item's own onClick, and the caller's modifier is passed as cardModifier, the
    // name this container uses for it.
    RedesignedSmallPostCardContainer(
        onClick = item.onClick,
        cardModifier = modifier
    ) {

    }
}
