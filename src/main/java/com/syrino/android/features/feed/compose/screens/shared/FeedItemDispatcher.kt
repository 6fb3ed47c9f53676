/*
 * Routes one feed entry to the composable for its variant: post entries render their card, space
 * entries show a promo card inside a space scope, and small-post groups receive only the
 * small-post-card actions.
 */
package com.syrino.android.features.feed.compose.screens.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.feed.compose.cards.base.FeedCardDefaults
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCards

@Composable
fun FeedItemDispatcher(
    item: FeedItemUiModel,
    actions: FeedCardActions,
    modifier: Modifier = Modifier,
) {
    // UnsupportedItem yields Unit, so nothing is drawn and the modifier goes unused.
    when (item) {
        is FeedItemUiModel.PostItem -> {
            PostCardItem(
                item = item.card,
                actions = actions,
                modifier = modifier,
            )
        }

        is FeedItemUiModel.SpaceItem -> {
            // Padding is appended to the caller's modifier, so caller constraints still apply.
            Box(
                modifier = modifier.padding(FeedCardDefaults.horizontalPadding),
                contentAlignment = Alignment.TopStart,
            ) {
                // PromoCardComponent takes no arguments, so the space reaches it only through this
                // scope.
                MNSpaceScope(space = item.space) {
                    PromoCardComponent()
                }
            }
        }

        is FeedItemUiModel.SmallPostCardsItem -> {
            SmallPostCards(
                model = item.model,
                actions = actions.smallPostCards,
                modifier = modifier,
            )
        }

        is FeedItemUiModel.UnsupportedItem -> Unit
    }
}
