/*
 * Renders a pinned feed as a header slot above a pull-to-refresh area that shows a loading, error,
 * empty or card-list state chosen from FeedUiState. The screen holds no feed data of its own: the
 * caller supplies state, and refresh, paging and retry go back out through onRefresh, onLoadMore
 * and onRetry. A single remembered LazyListState is shared by PaginationEffect and FeedCardList,
 * so paging watches the list that is actually scrolled. Each branch carries its own test tag so UI
 * tests can tell which state is on screen. Preview helpers build no-op actions and sample card
 * models.
 */
package com.syrino.android.features.feed.compose.screens.pinnedfeed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions
import com.syrino.android.features.feed.compose.screens.shared.FeedCardContent
import com.syrino.android.features.feed.compose.screens.shared.FeedCardList
import com.syrino.android.features.feed.compose.screens.shared.FeedCardUiItem
import com.syrino.android.features.feed.compose.screens.shared.FeedErrorState
import com.syrino.android.features.feed.compose.screens.shared.FeedItemUiModel
import com.syrino.android.features.feed.compose.screens.shared.FeedUiState
import com.syrino.android.features.feed.compose.screens.shared.LoadingState
import com.syrino.android.features.feed.compose.screens.shared.PaginationEffect

/**
 * One tag per visible branch plus the screen, list and load-more footer, so a test can assert
 * which state rendered.
 */
const val PINNED_FEED_SCREEN_TEST_TAG      = "Pinned Feed Screen"
const val PINNED_FEED_LIST_TEST_TAG        = "Pinned Feed List"
const val PINNED_FEED_LOADING_TEST_TAG     = "Pinned Feed Loading"
const val PINNED_FEED_ERROR_TEST_TAG       = "Pinned Feed Error"
const val PINNED_FEED_EMPTY_TEST_TAG       = "Pinned Feed Empty"
const val PINNED_FEED_LOAD_MORE_TEST_TAG   = "Pinned Feed Load More"

/**
 * Entry point for the Compose pinned feed screen.
 *
 * @param content Optional header slot rendered inside a surface-colored
 *   Column padded for the system status bar. Pass `null` to show no header.
 */
@Composable
fun ComposePinnedFeedScreen(
    state: FeedUiState,
    actions: FeedCardActions,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    pinType: String,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
) {
    // The same state object feeds both the pullRefresh modifier and the indicator, which keeps the
    // drag gesture and the spinner in sync; isRefreshing from the caller decides when the spinner
    // stops.
    val pullRefreshState = rememberPullRefreshState(state.isRefreshing, onRefresh)
    // Remembered here rather than inside FeedCardList, so the scroll position survives while
    // another branch, such as loading, temporarily replaces the list.
    val listState = rememberLazyListState()

    // Composed before and outside the branch below, so it runs whatever state is shown; it gets
    // loadFailed so paging can react to a failed load.
    PaginationEffect(
        listState = listState,
        loadFailed = state.loadFailed,
        onLoadMore = onLoadMore,
    )

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MNTheme.colors.background)
            .testTag(PINNED_FEED_SCREEN_TEST_TAG),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Background is applied before statusBarsPadding, so the surface colour also fills the
        // area under the status bar while the header content sits below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MNTheme.colors.surface)
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With a null slot the column is still laid out and still takes the status-bar inset
            // height.
            content?.invoke()
        }

        // pullRefresh sits on the Box rather than on the list, so dragging also refreshes the
        // loading, error and empty states.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopStart,
        ) {
            // The first true branch wins. For example, loadFailed with 3 cards skips the
            // full-screen error and, if isEmpty is false, shows the list, which receives onRetry
            // instead.
            when {
                state.isLoading ->
                    LoadingState(testTag = PINNED_FEED_LOADING_TEST_TAG)

                state.loadFailed && state.cards.isEmpty() ->
                    FeedErrorState(
                        onRetry = onRetry,
                        testTag = PINNED_FEED_ERROR_TEST_TAG,
                    )

                // isEmpty is its own flag and is checked only after loading and the no-cards
                // failure case.
                state.isEmpty ->
                    EmptyState(pinType = pinType)

                else ->
                    FeedCardList(
                        uiState = state,
                        actions = actions,
                        listState = listState,
                        listTestTag = PINNED_FEED_LIST_TEST_TAG,
                        loadMoreTestTag = PINNED_FEED_LOAD_MORE_TEST_TAG,
                        onRetry = onRetry,
                    )
            }

            // Declared after the content in the Box, so it draws on top of it, centred at the top
            // edge.
            PullRefreshIndicator(
                refreshing = state.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                backgroundColor = MNTheme.colors.surface,
                contentColor = MNTheme.colors.textPrimary,
                scale = false,
            )
        }
    }
}

/**
 * Fills the refresh Box so the centred message stays inside the pull-to-refresh area.
 */
@Composable
private fun EmptyState(pinType: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag(PINNED_FEED_EMPTY_TEST_TAG),
        contentAlignment = Alignment.Center,
    ) {
        // pinType is inserted into the string resource as a format argument.
        Text(
            text = stringResource(R.string.pinned_feed_empty_message, pinType),
            modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing200),
            color = MNTheme.colors.textPrimary,
            style = MNTheme.typography.body.style,
            textAlign = TextAlign.Center,
        )
    }
}

// No-op card actions for previews.
fun previewActions(): FeedCardActions = FeedCardActions(
    {}, {}, {}, {}, {}, {}, {}, {}, { _, _ -> }, { _, _ -> }, { _, _ -> }, {},
)

/**
 * Only id, author and title vary; every other field is a fixed value, and the content is an
 * Article.
 */
fun previewArticle(id: String, authorName: String, title: String): FeedItemUiModel =
    FeedItemUiModel.PostItem(
        FeedCardUiItem(
            id, 0L, authorName, null, 2L, null, null, "Writing Club", null,
            200L, "2026-03-06T14:00:00Z", null, ContrastStyle.DEFAULT, null, null, 12, false, false,
            true, true, true, emptyList(), emptyList(),
            null, false,
            FeedCardContent.Article(null, title, "Learn the secrets to engaging your members...", null),
        )
    )

/**
 * Same shape as previewArticle, but with QuickPost content carrying the given body.
 */
fun previewQuickPost(id: String, authorName: String, body: String): FeedItemUiModel =
    FeedItemUiModel.PostItem(
        FeedCardUiItem(
            id, 0L, authorName, null, 1L, null, null, "Tech Community", null,
            100L, "2026-03-06T10:30:00Z", null, ContrastStyle.DEFAULT, null, null, 5, false, true,
            true, true, true, emptyList(), emptyList(),
            null, false, FeedCardContent.QuickPost(body),
        )
    )
