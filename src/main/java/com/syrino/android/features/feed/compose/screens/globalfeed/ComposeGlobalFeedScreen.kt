/*
 * Renders the global feed from a GlobalFeedUiState and a set of callbacks, without holding feed
 * data of its own. One remembered LazyListState drives four things: the scrolled-down flag, the
 * chip-row visibility collector built on nextFilterChipVisibility, PaginationEffect, and the
 * scroll-to-top signals. The body picks one of four views (loading, error, empty or card list).
 * The pull-to-refresh indicator and the create-post button are layered over that body in the same
 * Box. The title and chip section appears only when filterContent is supplied.
 */
package com.syrino.android.features.feed.compose.screens.globalfeed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions
import com.syrino.android.features.feed.compose.screens.shared.FeedCardList
import com.syrino.android.features.feed.compose.screens.shared.FeedErrorState
import com.syrino.android.features.feed.compose.screens.shared.LoadingState
import com.syrino.android.features.feed.compose.screens.shared.PaginationEffect
import com.syrino.android.ui.compose.components.fab.FabColorStyle
import com.syrino.android.ui.compose.components.fab.FabModel
import com.syrino.android.ui.compose.components.fab.MNFloatingActionButton
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlinx.coroutines.flow.Flow
import theme.defaultTextColor

/**
 * Compose-rendered global feed body — feed cards, pull-to-refresh, pagination,
 * loading / error / empty states, and the create-post FAB.
 *
 * When [filterContent] is provided, it is rendered above the feed together with
 * a filter chip row that hides while scrolling down and shows again on scroll up.
 *
 * Test tags `GLOBAL_FEED_*` anchor the rendered nodes for Compose UI tests.
 */
@OptIn(ExperimentalMaterialApi::class)
@Suppress("LongParameterList")
@Composable
fun ComposeGlobalFeedScreen(
    uiState: GlobalFeedUiState,
    actions: FeedCardActions,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    onCreatePostClick: () -> Unit,
    onFilterClick: () -> Unit,
    onTitleClick: (Boolean) -> Unit,
    scrollToTopSignals: Flow<Unit>,
    modifier: Modifier = Modifier,
    filterContent: (@Composable (isScrolled: Boolean, onTitleClick: () -> Unit) -> Unit)? = null
) {
    // The same state object feeds both the pullRefresh modifier on the Box and
    // PullRefreshIndicator, so the gesture and the spinner stay in step; refreshing follows
    // uiState.isRefreshing rather than local state.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = onRefresh
    )
    // Remembered here, not inside FeedCardList, so the scroll position persists while the body
    // switches to loading or empty and back.
    val listState = rememberLazyListState()
    // Derived so readers only recompose when the scrolled / not-scrolled boundary flips.
    val isScrolledDown by remember {
        // derivedStateOf turns every index/offset change into one Boolean. For example, (0, 0)
        // gives false, while (0, 12) or (3, 0) gives true.
        derivedStateOf {
            listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0
        }
    }
    // Starts true so the chip row shows on first composition; only the scroll collector below
    // changes it afterwards.
    var isFilterVisible by remember { mutableStateOf(true) }

    // Track scroll direction to hide/show the filter chip row.
    LaunchedEffect(listState) {
        // The collector is seeded with the current position, so the first emission compares equal
        // to it and causes no direction change.
        var previousIndex = listState.firstVisibleItemIndex
        var previousOffset = listState.firstVisibleItemScrollOffset
        // snapshotFlow only emits when the index/offset pair actually changes.
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
            .collect { (index, offset) ->
                isFilterVisible = nextFilterChipVisibility(
                    currentlyVisible = isFilterVisible,
                    previousIndex = previousIndex,
                    previousOffset = previousOffset,
                    index = index,
                    offset = offset,
                )
                // Stored after the decision so the next emission is compared against this frame,
                // not the starting one.
                previousIndex = index
                previousOffset = offset
            }
    }

    // Trigger pagination when scrolling near the bottom.
    PaginationEffect(listState, uiState.loadFailed, onLoadMore)

    // Collect scroll-to-top signals from the parent
    LaunchedEffect(scrollToTopSignals, listState) {
        // The collector runs for the whole life of the effect; keying on both the flow and
        // listState restarts it when either one is replaced.
        scrollToTopSignals.collect {
            listState.animateScrollToItem(0)
        }
    }

    // Recomputed on every recomposition, but only the card-list branch uses it.
    val feedState = uiState.toFeedUiState()

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MNTheme.colors.background)
            .testTag(GLOBAL_FEED_SCREEN_TEST_TAG),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ---- Sticky filter row (title + chips) ----
        if (filterContent != null) {
            // The status-bar inset is applied only inside this optional section, so without
            // filterContent this screen adds no top inset.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MNTheme.colors.surface)
                    .statusBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The remembered lambda keeps a stable identity while onTitleClick is unchanged.
                // It reads isScrolledDown when the click happens, so the callback gets the current
                // scroll state rather than the value from when the lambda was built.
                filterContent(
                    isScrolledDown,
                    remember(onTitleClick) { { onTitleClick(isScrolledDown) } }
                )

                // Expanding and shrinking changes the section's height, so the feed Box below
                // moves up or down with the animation.
                AnimatedVisibility(
                    visible = isFilterVisible,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut()
                ) {
                    FilterChipRow(
                        filterCount = uiState.activeFilterCount,
                        onFilterClick = onFilterClick
                    )
                }
            }
        }

        // ---- Feed content ----
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopStart
        ) {
            // The first matching branch wins, so the order matters: loading hides everything else.
            // An error screen appears only when there are no cards; for example, loadFailed with 5
            // cards still shows the list, which also gets onRetry.
            when {
                uiState.isLoading -> {
                    LoadingState(
                        testTag = GLOBAL_FEED_LOADING_TEST_TAG
                    )
                }

                uiState.loadFailed && uiState.cards.isEmpty() -> {
                    FeedErrorState(
                        onRetry = onRetry,
                        testTag = GLOBAL_FEED_ERROR_TEST_TAG
                    )
                }

                // Reached only when the state is not loading and not a bare failure.
                uiState.isEmpty -> {
                    GlobalFeedEmptyState(hasFilters = uiState.activeFilterCount > 0)
                }

                else -> {
                    FeedCardList(
                        uiState = feedState,
                        actions = actions,
                        listState = listState,
                        listTestTag = GLOBAL_FEED_LIST_TEST_TAG,
                        loadMoreTestTag = GLOBAL_FEED_LOAD_MORE_TEST_TAG,
                        onRetry = onRetry
                    )
                }
            }

            // Pull-to-refresh indicator
            PullRefreshIndicator(
                refreshing = uiState.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                backgroundColor = MNTheme.colors.surface,
                contentColor = MNTheme.colors.textPrimary
            )

            // ---- Create post FAB ----
            if (uiState.isFabVisible) {
                // Declared after the list and indicator in the Box, so it draws above them at the
                // bottom-end corner.
                MNFloatingActionButton(
                    model = FabModel(
                        R.drawable.ic_add,
                        MNString.fromStringRes(R.string.create_post),
                        FabColorStyle.Primary
                    ),
                    onClick = onCreatePostClick,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(
                            end = MNTheme.spaces.spacing200,
                            bottom = MNTheme.spaces.spacing200
                        )
                        .testTag(GLOBAL_FEED_FAB_TEST_TAG)
                )
            }
        }
    }
}

/**
 * Decides whether the chip row should be visible after a scroll frame.
 *
 * While the first item is at the top of the list the row is always shown.
 * Otherwise an up-scroll shows it, a down-scroll hides it, and no movement
 * keeps the current state.
 */
internal fun nextFilterChipVisibility(
    currentlyVisible: Boolean,
    previousIndex: Int,
    previousOffset: Int,
    index: Int,
    offset: Int,
): Boolean {
    // Direction compares the index first and uses the offset only within the same item. Example:
    // (3, 40) to (3, 90) or to (4, 0) is down; (3, 40) to (2, 500) is up.
    val didScrollDown = index > previousIndex || (index == previousIndex && offset > previousOffset)
    val didScrollUp = index < previousIndex || (index == previousIndex && offset < previousOffset)
    // This check comes after the direction is computed and overrides it: while item 0 is first
    // visible the row shows, even when scrolling down, e.g. (0, 0) to (0, 120).
    if (index < 1) {
        return true
    }
    // With no movement the row keeps its state; because snapshotFlow drops repeated pairs, this
    // mainly happens on the seeded first emission.
    return when {
        didScrollUp -> true
        didScrollDown -> false
        else -> currentlyVisible
    }
}

/**
 * Centred message shown when the feed has nothing to list; the active filter count passed in by
 * the caller decides the wording.
 */
@Composable
private fun GlobalFeedEmptyState(hasFilters: Boolean) {
    // A positive filter count selects no_feed_posts_title; zero selects feed_empty.
    val messageRes = if (hasFilters) R.string.no_feed_posts_title else R.string.feed_empty
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag(GLOBAL_FEED_EMPTY_TEST_TAG),
        contentAlignment = Alignment.Center
    ) {
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(messageRes),
                textColor = MNTheme.defaultTextColor()
            ),
            style = MNTheme.typography.body,
            modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing200)
        )
    }
}

/**
 * Fills all twelve FeedCardActions constructor slots with no-op lambdas by position, so the order
 * must match the constructor; the three two-parameter slots ignore both arguments.
 */
private fun previewActions(): FeedCardActions = FeedCardActions(
    {}, {}, {}, {}, {}, {}, {}, {}, { _, _ -> }, { _, _ -> }, { _, _ -> }, {}
)

/**
 * These tags are set on the rendered nodes here, except LIST and LOAD_MORE, which are handed to
 * FeedCardList; changing a string breaks any test that looks the node up by it.
 */
const val GLOBAL_FEED_SCREEN_TEST_TAG = "Global Feed Screen"
const val GLOBAL_FEED_LIST_TEST_TAG = "Global Feed List"
const val GLOBAL_FEED_LOADING_TEST_TAG = "Global Feed Loading"
const val GLOBAL_FEED_ERROR_TEST_TAG = "Global Feed Error"
const val GLOBAL_FEED_EMPTY_TEST_TAG = "Global Feed Empty"
const val GLOBAL_FEED_FAB_TEST_TAG = "Global Feed FAB"
const val GLOBAL_FEED_LOAD_MORE_TEST_TAG = "Global Feed Load More"
