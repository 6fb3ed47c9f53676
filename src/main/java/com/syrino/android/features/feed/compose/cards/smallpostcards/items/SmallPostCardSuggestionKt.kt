/*
 * Renders a suggestion entry as a small post card: the shared container gets the item's click
 * handler and the caller's modifier, and SmallPostCardContent draws the item inside it.
 */
@file:JvmName("SmallPostCardSuggestionKt")

package com.syrino.android.features.feed.compose.cards.smallpostcards.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardContainer
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardItem
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsActions

@Composable
fun SmallPostCardSuggestion(
    item: SmallPostCardItem.Suggestion,
    actions: SmallPostCardsActions,
    modifier: Modifier = Modifier,
) {
    SmallPostCardContainer(
        onClick = item.onClick,
        modifier = modifier,
    ) {
        // The whole suggestion item is passed, so what the body shows is decided by
        // SmallPostCardContent.
        SmallPostCardContent(
            item = item,
        )
    }
}
