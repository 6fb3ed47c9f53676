/*
 * Renders a member's feed from a FeedUiState. It shows a header slot that sits outside the
 * pull-to-refresh area, then a box that picks one of four bodies (loading, error, empty or card
 * list) and overlays the refresh indicator. The caller owns all state; the screen only reads flags
 * from uiState and forwards refresh, load-more and retry events through the given callbacks. One
 * remembered lazy list state is shared by PaginationEffect and FeedCardList. Helpers at the end
 * build fixed sample items and no-op actions.
 */
package com.syrino.android.features.feed.compose.screens.memberfeed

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
import androidx.compose.ui.unit.dp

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
 * Each string is attached through testTag to one section below, so a test can select that section
 * by this exact value.
 */
const val MEMBER_FEED_SCREEN_TEST_TAG = "Member Feed Screen"
const val MEMBER_FEED_LOADING_TEST_TAG = "Member Feed Loading"
const val MEMBER_FEED_ERROR_TEST_TAG = "Member Feed Error"
const val MEMBER_FEED_EMPTY_TEST_TAG = "Member Feed Empty"
const val MEMBER_FEED_LIST_TEST_TAG = "Member Feed List"
const val MEMBER_FEED_LOAD_MORE_TEST_TAG = "Member Feed Load More"

@Composable
fun ComposeMemberFeedScreen(
    uiState: FeedUiState,
    actions: FeedCardActions,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    isSelf: Boolean,
    memberFirstName: String,
    modifier: Modifier = Modifier,
    header: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null
) {
    // The indicator's refreshing flag comes from uiState.isRefreshing, so the spinner stays until
    // the caller clears that flag; a pull only calls onRefresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = onRefresh
    )
    // remember keeps this instance across recompositions, and the same instance is passed to both
    // PaginationEffect and FeedCardList, so both see the scroll position of the list that is
    // actually shown.
    val listState = rememberLazyListState()
    PaginationEffect(listState = listState, loadFailed = uiState.loadFailed, onLoadMore = onLoadMore)

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MNTheme.colors.background)
            .testTag(MEMBER_FEED_SCREEN_TEST_TAG)
    ) {
        // Header stays outside pullRefresh — pull gesture only on content
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MNTheme.colors.surface)
                .statusBarsPadding()
        ) {
            header?.invoke()
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState)
        ) {
            // Branch order sets priority. Loading wins over everything, then a failure with no
            // cards, then empty. A failure while cards already exist falls through to the list,
            // which still receives onRetry.
            when {
                uiState.isLoading -> LoadingState(
                    testTag = MEMBER_FEED_LOADING_TEST_TAG
                )
                uiState.loadFailed && uiState.cards.isEmpty() -> FeedErrorState(
                    onRetry = onRetry,
                    testTag = MEMBER_FEED_ERROR_TEST_TAG
                )
                // This is checked after the error branch, so a failed first load with no cards
                // shows the retry view rather than the empty message.
                uiState.isEmpty -> EmptyState(
                    memberFirstName = memberFirstName,
                    isSelf = isSelf
                )
                else -> FeedCardList(
                    uiState = uiState,
                    actions = actions,
                    listState = listState,
                    listTestTag = MEMBER_FEED_LIST_TEST_TAG,
                    loadMoreTestTag = MEMBER_FEED_LOAD_MORE_TEST_TAG,
                    onRetry = onRetry,
                    footer = footer
                )
            }
            // It is drawn after the body inside the Box, so it paints on top of whichever branch
            // is showing.
            PullRefreshIndicator(
                refreshing = uiState.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                backgroundColor = MNTheme.colors.surface,
                contentColor = MNTheme.colors.textPrimary
            )
        }
    }
}

/**
 * Shows a centered message for a feed with nothing to show. isSelf selects no_content_self;
 * otherwise no_content_other is formatted with memberFirstName as its argument. Only horizontal
 * padding is applied.
 */
@Composable
private fun EmptyState(
    memberFirstName: String,
    isSelf: Boolean
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag(MEMBER_FEED_EMPTY_TEST_TAG),
        contentAlignment = Alignment.Center
    ) {
        val text = if (isSelf) {
            stringResource(R.string.no_content_self)
        } else {
            stringResource(R.string.no_content_other, memberFirstName)
        }
        Text(
            text = text,
            style = MNTheme.typography.headingSmall.style,
            color = MNTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(
                horizontal = MNTheme.spaces.spacing200,
                vertical = 0.dp
            )
        )
    }
}

// Sample data for previews
private fun previewActions(): FeedCardActions = FeedCardActions(
    {}, {}, {}, {}, {}, {}, {}, {}, { _, _ -> }, { _, _ -> }, { _, _ -> }, {}
)

/**
 * Arguments are positional in FeedCardUiItem's constructor order. If that constructor is reordered
 * with matching types, these calls still compile but put values into different fields. Only id,
 * author name and title vary; everything else is fixed.
 */
private fun previewArticle(id: String, authorName: String, title: String): FeedItemUiModel =
    FeedItemUiModel.PostItem(
        FeedCardUiItem(
            id, 0L, authorName, null, 2L, null, null, "Writing Club", null,
            200L, "2026-03-06T14:00:00Z", null, ContrastStyle.DEFAULT, null, null, 12, false, false,
            true, true, true, emptyList(), emptyList(), null, false,
            FeedCardContent.Article(null, title, "Learn the secrets to engaging your members...", null)
        )
    )

/**
 * This follows the same positional layout as previewArticle but carries QuickPost content built
 * from body, and a few of its fixed values differ from the article builder.
 */
private fun previewQuickPost(id: String, authorName: String, body: String): FeedItemUiModel =
    FeedItemUiModel.PostItem(
        FeedCardUiItem(
            id, 0L, authorName, null, 1L, null, null, "Tech Community", null,
            100L, "2026-03-06T10:30:00Z", null, ContrastStyle.DEFAULT, null, null, 5, false, true,
            true, true, true, emptyList(), emptyList(), null, false,
            FeedCardContent.QuickPost(body)
        )
    )
