/*
 * Renders the saved-posts feed from a FeedUiState and reports gestures through callbacks, with a
 * second overload that binds everything to ComposeSavedPostsViewModel. The stateless overload
 * builds pull-refresh and lazy-list states, gives the list state to both PaginationEffect and
 * FeedCardList, and picks one body: loading, error, empty or list. The view-model overload
 * collects uiState, caches card actions per view model, forwards refresh, loadMore and retryLoad,
 * and shows its content as the header.
 */
package com.syrino.android.features.feed.compose.screens.savedposts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.syrino.android.features.feed.compose.screens.shared.toFeedCardActions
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
 * Saved Posts feed screen with pull-to-refresh and pagination. Shares the [FeedCardList] shell +
 * [PaginationEffect] with the other Compose feed screens.
 *
 * [header] is an optional slot rendered inside the status-bar-padded surface column above the
 * feed; default `null`.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ComposeSavedPostsScreen(
  uiState: FeedUiState,
  actions: FeedCardActions,
  onRefresh: () -> Unit,
  onLoadMore: () -> Unit,
  onRetry: () -> Unit,
  modifier: Modifier = Modifier,
  header: (@Composable () -> Unit)? = null
) {
  // Tied to uiState.isRefreshing, so the spinner follows the caller's state; a pull calls
  // onRefresh, and the indicator stays up until the state reports isRefreshing false again.
  val refreshState = rememberPullRefreshState(
    refreshing = uiState.isRefreshing,
    onRefresh = onRefresh
  )
  // Remembered above the when, so scroll position survives recompositions and switches between
  // bodies, and one state object reaches both PaginationEffect and FeedCardList.
  val listState = rememberLazyListState()
  // Sits outside the when, so it is composed whichever body is shown, and it gets loadFailed
  // alongside the list state and onLoadMore.
  PaginationEffect(
    listState = listState,
    loadFailed = uiState.loadFailed,
    onLoadMore = onLoadMore
  )

  Column(
    modifier = modifier
      .fillMaxSize()
      .background(MNTheme.colors.background)
      .testTag(SAVED_POSTS_SCREEN_TEST_TAG)
  ) {
    // The header strip carries the surface color and the status bar inset, so even with a null
    // header it still takes the inset height painted in the surface color.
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
        .pullRefresh(refreshState)
    ) {
      // Branch order picks the body: loading wins, a failure shows the full-screen error only when
      // no cards are held, and isEmpty comes after that. For example, loadFailed with three cards
      // falls through to FeedCardList, which gets onRetry, while loadFailed with zero cards shows
      // FeedErrorState even if isEmpty is also true.
      when {
        uiState.isLoading -> {
          LoadingState(testTag = SAVED_POSTS_LOADING_TEST_TAG)
        }
        uiState.loadFailed && uiState.cards.isEmpty() -> {
          FeedErrorState(
            onRetry = onRetry,
            testTag = SAVED_POSTS_ERROR_TEST_TAG
          )
        }
        uiState.isEmpty -> {
          EmptyState()
        }
        else -> {
          FeedCardList(
            uiState = uiState,
            actions = actions,
            listState = listState,
            listTestTag = SAVED_POSTS_LIST_TEST_TAG,
            loadMoreTestTag = SAVED_POSTS_LOAD_MORE_TEST_TAG,
            onRetry = onRetry
          )
        }
      }

      // Drawn last inside the Box so it layers above whichever body is shown, pinned to the top
      // center.
      PullRefreshIndicator(
        refreshing = uiState.isRefreshing,
        state = refreshState,
        modifier = Modifier.align(Alignment.TopCenter),
        backgroundColor = MNTheme.colors.surface,
        contentColor = MNTheme.colors.textPrimary
      )
    }
  }
}

/**
 * Reached only when isEmpty holds and neither loading nor a failure with no cards applies; the
 * horizontal padding keeps the message off the screen edges.
 */
@Composable
private fun EmptyState() {
  Box(
    modifier = Modifier
      .fillMaxSize()
      .testTag(SAVED_POSTS_EMPTY_TEST_TAG),
    contentAlignment = Alignment.Center
  ) {
    Text(
      text = stringResource(R.string.feed_empty),
      modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing200),
      color = MNTheme.colors.textPrimary,
      textAlign = TextAlign.Center,
      style = MNTheme.typography.body.style
    )
  }
}

/** No-op card actions for previews. */
private fun previewActions(): FeedCardActions = FeedCardActions(
  {}, {}, {}, {}, {}, {},
  {}, {}, { _, _ -> }, { _, _ -> }, { _, _ -> }, {}
)

/** Sample article post for previews. */
private fun previewArticle(id: String, authorName: String, title: String): FeedItemUiModel =
  FeedItemUiModel.PostItem(
    FeedCardUiItem(
      id, 0L, authorName, null, 2L, null, null, "Writing Club", null,
      200L, "2026-03-06T14:00:00Z", null, ContrastStyle.DEFAULT, null, null, 12, false, false,
      true, true, true, emptyList(), emptyList(),
      null, false,
      FeedCardContent.Article(null, title, "Learn the secrets to engaging your members...", null)
    )
  )

/** Sample quick post for previews. */
private fun previewQuickPost(id: String, authorName: String, body: String): FeedItemUiModel =
  FeedItemUiModel.PostItem(
    FeedCardUiItem(
      id, 0L, authorName, null, 1L, null, null, "Tech Community", null,
      100L, "2026-03-06T10:30:00Z", null, ContrastStyle.DEFAULT, null, null, 5, false, true,
      true, true, true, emptyList(), emptyList(),
      null, false, FeedCardContent.QuickPost(body)
    )
  )

/**
 * Test tags: the root Column, each of the four bodies and the load-more element get their own tag.
 */
internal const val SAVED_POSTS_SCREEN_TEST_TAG = "Saved Posts Screen"
internal const val SAVED_POSTS_EMPTY_TEST_TAG = "Saved Posts Empty"
internal const val SAVED_POSTS_LOADING_TEST_TAG = "Saved Posts Loading"
internal const val SAVED_POSTS_ERROR_TEST_TAG = "Saved Posts Error"
internal const val SAVED_POSTS_LIST_TEST_TAG = "Saved Posts List"
internal const val SAVED_POSTS_LOAD_MORE_TEST_TAG = "Saved Posts Load More"

/**
 * Saved Posts screen fed by its view model: collects the state and wires refresh, paging, retry
 * and the card actions to it. content is shown as the header.
 */
@Composable
fun ComposeSavedPostsScreen(
  viewModel: ComposeSavedPostsViewModel,
  content: @Composable () -> Unit,
) {
  // Each new uiState emission recomposes the stateless overload below.
  val uiState by viewModel.uiState.collectAsState()
  // Keyed on the view model, so the actions object is built once per instance rather than on every
  // recomposition.
  val actions = remember(viewModel) { viewModel.toFeedCardActions() }
  ComposeSavedPostsScreen(
    uiState = uiState,
    actions = actions,
    onRefresh = viewModel::refresh,
    onLoadMore = viewModel::loadMore,
    onRetry = viewModel::retryLoad,
    header = content,
  )
}
