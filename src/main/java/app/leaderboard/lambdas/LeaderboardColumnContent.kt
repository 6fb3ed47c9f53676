/*
 * Builds the LazyListScope content for one leaderboard page: an optional header item, then the
 * entry list with equal spacers above and below it.
 */
package app.leaderboard.lambdas

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.leaderboard.AggregationPeriod
import com.syrino.android.features.leaderboard.models.GiftLeaderboard
import com.syrino.android.features.leaderboard.models.LeaderboardEntry
import com.syrino.android.features.leaderboard.screens.LeaderboardListSection

import app.leaderboard.components.ComposeContentLambda

/**
 * Items of a leaderboard page: optional header, the entry list and the surrounding spacing.
 */
fun LeaderboardColumnContent(
    showHeader: Boolean,
    leaderboard: GiftLeaderboard,
    onEntryTap: (LeaderboardEntry) -> Unit,
    selectedId: Long?,
    selectedEntryId: MutableState<Long?>,
    progress: Animatable<Float, AnimationVector1D>,
    leaderboardId: Long,
    period: AggregationPeriod
): LazyListScope.() -> Unit = {
    if (showHeader && leaderboard.entries.isNotEmpty()) {
        // The header is added only when showHeader is true and there is at least one entry, so an
        // empty leaderboard never gets one.
        item(content = ComposeContentLambda(leaderboard, onEntryTap, 10))
    }

    item {
        Spacer(modifier = Modifier.height(MNTheme.spaces.spacing200))
    }

    item {
        // Unwraps selectedEntryId and progress with .value inside the item, so they are read when
        // this item composes and the section receives plain values rather than the state holders.
        LeaderboardListSection(
            entries = leaderboard.entries,
            selectedId = selectedId,
            selectedEntryId = selectedEntryId.value,
            progress = progress.value,
            leaderboardId = leaderboardId,
            period = period,
            onEntryTap = onEntryTap,
            modifier = null
        )
    }

    item {
        // Matches the top spacer so the list has the same gap on both sides.
        Spacer(modifier = Modifier.height(MNTheme.spaces.spacing200))
    }
}
