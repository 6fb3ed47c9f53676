/*
 * Renders the create-network tile of the small post cards as an add icon at a fixed size inside
 * the older SmallPostCardContainer, with taps going to the item's onClick.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardContainer
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardItem
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsActions

/**
 * Public rather than private, so this 24 dp icon size can be read outside this file.
 */
val NetworkCreateSize = 24.dp

@Composable
fun SmallPostCardNetworkCreate(
    item: SmallPostCardItem.NetworkCreate,
    actions: SmallPostCardsActions,
    modifier: Modifier = Modifier,
) {

    SmallPostCardContainer(
        onClick = item.onClick,
        modifier = modifier,
    ) {
        ScaledIcon(
            iconRes = R.drawable.ic_circle_add,
            size = NetworkCreateSize,
        )
    }
}
