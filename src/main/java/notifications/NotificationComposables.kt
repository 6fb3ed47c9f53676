/*
 * Builds the Compose content of the notification screen: a pull-to-refresh, infinitely loading
 * list fed by NotificationManager, with a refresh indicator and the fragment's mark-all-as-read
 * badge stacked in one Box, plus a clickable title. The refresh flag lives in local Compose state.
 * The pull sets it true and the callback passed to NotificationManager.refresh clears it. The
 * title's click runs NotificationFragmentAction type 0, which calls scrollToTop on the fragment's
 * view model.
 */
package notifications

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.json.NotificationData
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import app.compose.gestures.NotificationListItems

class NotificationComposables(private val fragment: NotificationFragment, private val type: Int) {

    @Composable
    fun ScreenContent(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // Kept across recompositions, this flag drives both the pull state and the indicator,
            // so the spinner shows from the pull until NotificationManager's callback clears it.
            val isRefreshing = remember { mutableStateOf(false) }

            val pullRefreshState = rememberPullRefreshState(
                isRefreshing.value,
                onRefresh = {
                    isRefreshing.value = true
                    NotificationManager.refresh { isRefreshing.value = false }
                }
            )

            // Built anew on every recomposition, unlike the remembered item factory below.
            val model = InfiniteLoadingModel<Long, NotificationData>(NotificationManager)
            // Owned by the fragment's view model rather than remembered here.
            val lazyListState = fragment.viewModel.lazyListState
            val itemFactory = remember { NotificationListItems(29) }
            VerticalInfiniteLoadingComponent(
                model = model,
                body = itemFactory,
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState),
                contentPadding = paddingValues,
                state = lazyListState
            )

            // Drawn after the list, so it sits on top of it, centered at the top edge.
            PullRefreshIndicator(
                refreshing = isRefreshing.value,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                backgroundColor = MNTheme.colors.fillInverted,
                contentColor = MNTheme.colors.fill
            )

            // As the last child of the Box, the badge is drawn above the list and the indicator,
            // and it is called with the fragment as receiver.
            with(fragment) { MarkAllAsReadBadge() }
        }
    }

    @Composable
    fun RowScope.TitleComponentSlot() {
        val model = TextModel(MNString.fromStringRes(R.string.notifications))
        val style = MNTheme.typography.headingSmall.copyWithWeight(FontWeights.Medium)
        // Remembered per fragment, so the same action object is reused across recompositions, and
        // type 0 scrolls the list to the top.
        val onClick = remember(fragment) { NotificationFragmentAction(fragment, 0) }
        TextComponent(
            model = model,
            style = style,
            onClick = onClick
        )
    }

}
