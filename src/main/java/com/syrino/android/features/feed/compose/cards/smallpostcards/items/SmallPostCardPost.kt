/*
 * Renders a post item of the small post cards as a redesigned card whose body shows the post's
 * image and title.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.features.feed.compose.cards.smallpostcards.RedesignedSmallPostCardContainer
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardItem
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsActions

@Composable
fun SmallPostCardPost(
    item: SmallPostCardItem.Post,
    actions: SmallPostCardsActions,
    modifier: Modifier = Modifier,
) {
    RedesignedSmallPostCardContainer(
        onClick = item.onClick,
        cardModifier = modifier
    ) {
        // The item's imageUrl fills the image slot of SmallPostCardBodyContent, and its title
        // fills the body slot.
        SmallPostCardBodyContent(image = item.imageUrl, body = item.title)
    }
}
