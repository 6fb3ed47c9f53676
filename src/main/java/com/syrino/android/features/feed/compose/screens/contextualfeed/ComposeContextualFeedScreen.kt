package com.syrino.android.features.feed.compose.screens.contextualfeed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.rememberLazyListState
import com.syrino.android.features.feed.compose.screens.shared.toFeedCardActions
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions
import com.syrino.android.features.feed.compose.screens.shared.FeedCardList
import com.syrino.android.features.feed.compose.screens.shared.FeedErrorState
import com.syrino.android.features.feed.compose.screens.shared.FeedUiState
import com.syrino.android.features.feed.compose.screens.shared.LoadingState
import com.syrino.android.features.feed.compose.screens.shared.PaginationEffect
import com.syrino.android.ui.compose.components.floatingbadge.FloatingBadgeComponent
import com.syrino.android.ui.compose.components.floatingbadge.FloatingBadgeModel
import com.syrino.android.ui.compose.components.icon.IconModel

const val CONTEXTUAL_FEED_EMPTY_TEST_TAG = "Contextual Feed Empty"
const val CONTEXTUAL_FEED_ERROR_TEST_TAG = "Contextual Feed Error"
const val CONTEXTUAL_FEED_LIST_TEST_TAG = "Contextual Feed List"
const val CONTEXTUAL_FEED_LOADING_TEST_TAG = "Contextual Feed Loading"
const val CONTEXTUAL_FEED_LOAD_MORE_TEST_TAG = "Contextual Feed Load More"
const val CONTEXTUAL_FEED_SCREEN_TEST_TAG = "Contextual Feed Screen"

/**
 * Compose UI for the Contextual Feed.
 *
 * Thin composition shell that delegates to shared feed composables:
 * - [FeedCardList] for loaded state
 * - [LoadingState] for loading state
 * - [FeedErrorState] for error state
 * - [PaginationEffect] for scroll-to-bottom load more
 * - [FloatingBadgeComponent] for contextual feed-specific badge overlay
 * - Pull-to-refresh via Material 2 [pullRefresh] modifier chain
 *
 * Empty state is minimal (text only, chosen by [EmptyStateType]).
 *
 * @param uiState Current feed UI state.
 * @param actions Generic card actions wrapped in FeedCardActions.
 * @param listState Hoisted [LazyListState] for the card list.
 * @param onRefresh Callback triggered when the user pulls to refresh.
 * @param onLoadMore Callback triggered when the user scrolls near the bottom.
 * @param onRetry Callback triggered when the user taps retry on an error state.
 * @param onFilterDropdownClick Callback triggered when the filter dropdown button is tapped.
 * @param onNewActivityClick Callback triggered when the "New Activity" badge is tapped.
 * @param modifier Optional [Modifier] applied to the root composable.
 * @param statusBarContent Optional host content shown above the feed, padded below the status bar.
 */
@Composable
public fun ComposeContextualFeedScreen(
    uiState: ContextualFeedUiState,
    actions: FeedCardActions,
    listState: LazyListState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    onFilterDropdownClick: () -> Unit,
    onNewActivityClick: () -> Unit,
    modifier: Modifier = Modifier,
    statusBarContent: (@Composable () -> Unit)? = null,
) {
    // refreshing mirrors uiState.isRefreshing, and the indicator below reads the same flag. The
    // spinner stops only when the state turns the flag off, not when onRefresh returns.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = onRefresh,
    )

    // This is called outside the branch selection, so it stays composed whatever the Box shows. It
    // shares the hoisted listState with FeedCardList.
    PaginationEffect(listState = listState, loadFailed = uiState.loadFailed, onLoadMore = onLoadMore)

    // This maps to the shared FeedUiState, which has no emptyStateType, segmentLabel or
    // floatingBadge. Those are read from uiState directly below.
    val feedUiState = FeedUiState(
        cards = uiState.cards,
        isLoading = uiState.isLoading,
        isRefreshing = uiState.isRefreshing,
        isLoadingMore = uiState.isLoadingMore,
        isEmpty = uiState.isEmpty,
        loadFailed = uiState.loadFailed,
    )

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = MNTheme.colors.surface)
            .testTag(CONTEXTUAL_FEED_SCREEN_TEST_TAG),
    ) {
        // Host-provided content above the feed, kept below the status bar inset.
        if (statusBarContent != null) {
            // The status bar inset is applied only when host content exists. Without it, the feed
            // starts at the top of the given modifier.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = MNTheme.colors.surface)
                    .statusBarsPadding(),
            ) {
                statusBarContent()
            }
        }

        // pullRefresh wraps the whole Box, so the same state covers the loading, error, empty and
        // list branches.
        Box(modifier = Modifier
            .fillMaxSize()
            .pullRefresh(state = pullRefreshState)) {
            // Branch order matters. Loading wins over every other flag. An error replaces the
            // screen only when there are no cards. A failed load with cards already shown falls
            // through to the list, which gets loadFailed and onRetry through feedUiState.
            when {
                uiState.isLoading -> {
                    LoadingState(testTag = CONTEXTUAL_FEED_LOADING_TEST_TAG)
                }

                // A failure that leaves no cards gets the full error state, since there is no list
                // to host a retry row.
                uiState.loadFailed && uiState.cards.isEmpty() -> {
                    FeedErrorState(
                        onRetry = onRetry,
                        testTag = CONTEXTUAL_FEED_ERROR_TEST_TAG,
                    )
                }

                uiState.isEmpty -> {
                    ContextualFeedEmptyState(emptyStateType = uiState.emptyStateType)
                }

                else -> {
                    FeedCardList(
                        uiState = feedUiState,
                        actions = actions,
                        listState = listState,
                        listTestTag = CONTEXTUAL_FEED_LIST_TEST_TAG,
                        loadMoreTestTag = CONTEXTUAL_FEED_LOAD_MORE_TEST_TAG,
                        onRetry = onRetry,
                        header = {
                            FeedFilterDropdown(
                                segmentLabel = uiState.filterLabel,
                                onClick = onFilterDropdownClick,
                            )
                        },
                    )
                }
            }

            // Floating badge overlay — anchored to TopCenter of the refresh Box
            FloatingBadgeComponent(
                model = when (uiState.floatingBadge) {
                    // FloatingBadgeComponent always takes a model, so None still builds one with
                    // an empty label. Visibility comes from isVisible, not from the model.
                    FloatingBadge.None -> FloatingBadgeModel(text = MNString.EMPTY)
                    // Only NewActivity gets a click handler. The other badges get a null onClick
                    // below.
                    FloatingBadge.NewActivity -> FloatingBadgeModel(
                        text = MNString.fromStringRes(R.string.new_activity).withUpperCase(),
                        icon = IconModel(iconResourceId = R.drawable.ic_arrow_up, contentDescription = MNString.EMPTY),
                    )
                    FloatingBadge.AllCaughtUp -> FloatingBadgeModel(
                        text = MNString.fromStringRes(R.string.all_caught_up).withUpperCase(),
                    )
                    // isLoading asks the component to show progress while the latest posts are
                    // fetched.
                    FloatingBadge.LoadingLatest -> FloatingBadgeModel(
                        text = MNString.fromStringRes(R.string.loading_latest_posts).withUpperCase(),
                        showSpinner = true,
                    )
                },
                visible = uiState.floatingBadge != FloatingBadge.None,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = MNTheme.spaces.spacing100),
                onClick = if (uiState.floatingBadge == FloatingBadge.NewActivity) onNewActivityClick else null,
            )

            // This is declared last so it draws above the list and the badge. Both are anchored to
            // TopCenter of this Box.
            PullRefreshIndicator(
                refreshing = uiState.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                backgroundColor = MNTheme.colors.surface,
                contentColor = MNTheme.colors.textPrimary,
            )
        }
    }
}

/**
 * Minimal empty state for the contextual feed, showing a message
 * that depends on the [EmptyStateType].
 */
@Composable
private fun ContextualFeedEmptyState(emptyStateType: EmptyStateType) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag(CONTEXTUAL_FEED_EMPTY_TEST_TAG),
        contentAlignment = Alignment.Center,
    ) {
        // This when is exhaustive, so adding an EmptyStateType fails to compile until it gets a
        // message here.
        val message = when (emptyStateType) {
            EmptyStateType.Default -> stringResource(R.string.contextual_feed_empty)
            EmptyStateType.Segment -> stringResource(R.string.contextual_feed_segment_empty)
            EmptyStateType.FilterActive -> stringResource(R.string.contextual_feed_filter_empty)
        }

        Text(
            text = message,
            style = MNTheme.typography.headingSmall.style,
            color = MNTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing200),
        )
    }
}

/**
 * Contextual feed fed by its view model: collects the state and wires refresh, paging, retry, the
 * filter dropdown, the new-activity badge and the card actions to it. content is drawn in the
 * status bar area.
 */
@Composable
fun ComposeContextualFeedScreen(
    viewModel: ComposeContextualFeedViewModel,
    content: @Composable () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()
    val actions = remember(viewModel) { viewModel.toFeedCardActions() }
    val listState = rememberLazyListState()
    ComposeContextualFeedScreen(
        uiState = uiState,
        actions = actions,
        listState = listState,
        onRefresh = viewModel::refresh,
        onLoadMore = viewModel::loadMore,
        onRetry = viewModel::retryLoad,
        onFilterDropdownClick = viewModel::onFilterDropdownClicked,
        onNewActivityClick = viewModel::onNewActivityClicked,
        statusBarContent = content,
    )
}
