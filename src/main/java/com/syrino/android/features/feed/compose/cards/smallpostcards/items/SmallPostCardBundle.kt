/*
 * Renders a bundle item of the small post cards inside the older SmallPostCardContainer.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardContainer
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardItem
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsActions

private val BundleSize = 100.dp

@Composable
fun SmallPostCardBundle(
    item: SmallPostCardItem.Bundle,
    actions: SmallPostCardsActions,
    modifier: Modifier = Modifier,
) {
    // Unlike the redesigned container, this one takes the caller's modifier under the plain
    // modifier name, and taps go to the item's own onClick.
    SmallPostCardContainer(
        onClick = item.onClick,
        modifier = modifier
    ) {

    }
}
