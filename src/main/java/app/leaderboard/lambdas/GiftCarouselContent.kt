/*
 * Draws the gift icon carousel inside the collapsing toolbar. It is a composable lambda object
 * built from a scroll offset, the gift list, a pager state and an expanded flag. The column and
 * the carousel each get their own graphics layer. Each layer's properties come from
 * LayerPropertyLambda with the same offset but a different second argument, 1 for the column and 2
 * for the carousel. The carousel receives the caller's pagerState rather than creating its own.
 */
package app.leaderboard.lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import app.ui.lambdas.LayerPropertyLambda

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.leaderboard.components.GiftIconCarousel
import com.syrino.android.features.leaderboard.models.GiftLeaderboard
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarScope

/**
 * Implementing the composable receiver function type lets an instance be passed wherever toolbar
 * content lambdas are expected.
 */
class GiftCarouselContent(
    private val offset: Float,
    private val gifts: List<GiftLeaderboard>,
    private val pagerState: PagerState,
    private val expanded: Boolean,
) : @Composable (CollapsingToolbarScope.() -> Unit) {

    @Composable
    override fun invoke(scope: CollapsingToolbarScope) {
        // with(scope) restores the CollapsingToolbarScope receiver that the lambda type would
        // normally supply.
        with(scope) {
            Spacer(
                modifier = Modifier.height(0.dp)
            )
            // remember is keyed on offset, so each LayerPropertyLambda is rebuilt only when
            // offset changes, not on every recomposition.
            Column(
                modifier = Modifier.graphicsLayer(
                    remember(offset) { LayerPropertyLambda(offset, 1) }
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Theme spacings pad the carousel, spacing150 above it and spacing300 below it,
                // inside the layered column.
                Spacer(modifier = Modifier.height(MNTheme.spaces.spacing150))
                GiftIconCarousel(
                    gifts = gifts,
                    pagerState = pagerState,
                    expanded = expanded,
                    modifier = Modifier.graphicsLayer(
                        remember(offset) { LayerPropertyLambda(offset, 2) }
                    )
                )
                Spacer(modifier = Modifier.height(MNTheme.spaces.spacing300))
            }
        }
    }
}
