package com.syrino.android.features.feed.compose.screens.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.findActivity
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.shared.FeedImpressionTracker
import com.syrino.android.features.feed.shared.FeedJankTracker
import com.syrino.android.features.feed.shared.FeedImpl
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/** Number of items from the end of the list at which the next page is requested. */
const val PAGINATION_THRESHOLD = 3

/**
 * Shared feed card list composable used by both global and space feed screens.
 * Renders a [LazyColumn] with polymorphic [FeedItemUiModel] rendering via [FeedItemDispatcher].
 * Includes impression tracking, jank tracking and an optional header via slot.
 *
 * @param uiState Current feed state
 * @param actions Shared card action handlers
 * @param listState LazyListState for scroll position persistence
 * @param listTestTag Root test tag for UIAutomator (e.g. "feed_list", "space_feed_list")
 * @param loadMoreTestTag Test tag for the load-more indicator (e.g. "space_feed_load_more")
 * @param modifier Modifier applied to the LazyColumn
 * @param onLoadMore Optional callback invoked when the end of the list is reached
 * @param header Optional composable rendered at the top of the LazyColumn
 */
@Composable
fun FeedCardList(
  uiState: FeedUiState,
  actions: FeedCardActions,
  listState: LazyListState,
  listTestTag: String,
  loadMoreTestTag: String,
  modifier: Modifier = Modifier,
  onLoadMore: (() -> Unit)? = null,
  header: (@Composable () -> Unit)? = null,
  onRetry: (() -> Unit)? = null,
  footer: (@Composable () -> Unit)? = null,
) {
  ImpressionEffect(listState, uiState.cards, if (header != null) 1 else 0)
  FeedJankEffect()

  LazyColumn(
    state = listState,
    modifier = modifier
      .fillMaxSize()
      .testTag(listTestTag),
  ) {
    header?.let { content ->
      item { content() }
    }

    // Keys are list positions, so per-item state stays with a position rather than a card when
    // cards are inserted or removed above it.
    itemsIndexed(
      items = uiState.cards,
      key = { index, _ -> index },
    ) { _, item ->
      FeedItemDispatcher(item, actions)
    }

    // The spinner replaces the trigger row, so no second page request starts while one is loading.
    if (uiState.isLoading) {
      item(key = "load_more") { LoadingState(loadMoreTestTag) }
    } else if (uiState.loadFailed && onRetry != null) {
      // A failed next page shows a retry row in place of the trigger.
      item(key = "load_more_retry") { FeedErrorState(onRetry, loadMoreTestTag) }
    } else if (onLoadMore != null && !uiState.loadFailed) {
      // Reaching the end of the list requests the next page
      item(key = "load_more_trigger") {
        // Runs each time the trigger row enters composition, which happens only once the list has
        // laid out its last row. While loading, the spinner row replaces it, so after loading ends
        // it fires again if the end is still on screen.
        LaunchedEffect(Unit) { onLoadMore() }
      }
    }

    footer?.let { content ->
      item(key = "footer") { content() }
    }
  }
}

/**
 * Fires when the user reaches [PAGINATION_THRESHOLD] items from the end,
 * skipping duplicate calls while a page is already loading.
 */
@Composable
fun PaginationEffect(
  listState: LazyListState,
  loadFailed: Boolean,
  onLoadMore: () -> Unit,
) {
  // Read through updated state so the long-lived collector sees the current flag without
  // restarting.
  val canLoadMore by rememberUpdatedState(!loadFailed)

  LaunchedEffect(listState) {
    snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
      .distinctUntilChanged()
      .collectLatest { lastVisibleIndex ->
        if (lastVisibleIndex == null) return@collectLatest
        val totalItems = listState.layoutInfo.totalItemsCount
        // With 20 lazy items, this fires once the last visible index reaches 17. The count
        // includes any header and trailing row. Because of distinctUntilChanged, it fires at most
        // once per new last index.
        if (lastVisibleIndex >= totalItems - PAGINATION_THRESHOLD && canLoadMore) {
          onLoadMore()
        }
      }
  }
}

/**
 * Fires [FeedImpressionTracker.onVisibilityChanged] when a card becomes fully visible
 * within the viewport.
 *
 * Uses positional matching of visible items to [cards], which start at lazy index [headerCount];
 * only the first fully-visible card per layout pass is reported.
 */
@Composable
fun ImpressionEffect(
  listState: LazyListState,
  cards: List<FeedItemUiModel>,
  headerCount: Int = 0,
) {
  // Kept as updated state so a new card list doesn't restart the collector.
  val currentCards by rememberUpdatedState(cards)

  LaunchedEffect(listState) {
    // Emits on every layout pass, including each scroll frame, so the same card can be reported
    // many times.
    snapshotFlow { listState.layoutInfo }
      .collectLatest { layoutInfo ->
        val firstFullyVisible = layoutInfo.visibleItemsInfo
          .firstOrNull { it.offset >= layoutInfo.viewportStartOffset && it.index >= headerCount }
          ?: return@collectLatest

        val index = firstFullyVisible.index - headerCount
        // Indices past the end of cards, such as the trailing loading row, report nothing.
        val firstVisibleCard = currentCards.getOrNull(index) ?: return@collectLatest
        FeedImpressionTracker.onVisibilityChanged(index, true, firstVisibleCard)
      }
  }
}

/**
 * Manages [FeedJankTracker] lifecycle. Detaches the tracker when the
 * screen moves to the background and when it leaves the composition.
 */
@Composable
fun FeedJankEffect() {
  val context = LocalContext.current
  val lifecycleOwner = LocalLifecycleOwner.current

  // The tracker needs an Activity; nothing is tracked when the context has none.
  val activity = context.findActivity()

  if (activity != null) {
    // A new lifecycle owner or activity disposes the old observer and registers a fresh one.
    DisposableEffect(lifecycleOwner, activity) {
      // Re-attach if coming back to foreground; detach if going to background
      val observer = LifecycleEventObserver { _, event ->
        when (event) {
          Lifecycle.Event.ON_RESUME -> {
            // Prevents a second attach when the tracker is still attached from an earlier resume.
            if (!FeedJankTracker.isAttached) {
              FeedJankTracker.attach(activity, FeedImpl.COMPOSE)
            }
          }
          Lifecycle.Event.ON_PAUSE -> FeedJankTracker.detach()
          else -> Unit
        }
      }
      // Adding an observer to an already resumed lifecycle replays ON_RESUME, so the tracker
      // attaches immediately.
      lifecycleOwner.lifecycle.addObserver(observer)

      onDispose {
        lifecycleOwner.lifecycle.removeObserver(observer)
        // Detaches even when the screen leaves composition while resumed, where no ON_PAUSE
        // arrives.
        FeedJankTracker.detach()
      }
    }
  }
}

/** Centered loading spinner. */
@Composable
fun LoadingState(testTag: String, modifier: Modifier = Modifier) {
  Box(
    modifier = modifier
      .fillMaxSize()
      .testTag(testTag),
    contentAlignment = Alignment.Center,
  ) {
    SpinnerComponent(size = SpinnerSize.SIZE_40)
  }
}

/**
 * Full-screen error state with retry button. Shown when initial load fails.
 *
 * @param onRetry Lambda invoked when the user taps the retry button
 * @param testTag UIAutomator test tag for the error container
 */
@Composable
fun FeedErrorState(onRetry: () -> Unit, testTag: String, modifier: Modifier = Modifier) {
  Column(
    modifier = modifier
      .fillMaxSize()
      .padding(horizontal = MNTheme.spaces.spacing200)
      .testTag(testTag),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    TextComponent(
      model = TextModel(
        text = stringResource(R.string.feed_error_message).toMNString(),
        color = MNTheme.colors.text,
      ),
      textStyle = MNTheme.typography.body,
    )
    VerticalSpacer100()
    SimpleButtonComponent(
      model = SimpleButtonModel(
        label = stringResource(R.string.feed_error_retry),
        onClick = onRetry,
      ),
      style = SimpleSecondaryButtonStyle(size = SimpleButtonSize.Small),
    )
  }
}
