/*
 * Provides a suspending block that turns snapshot reads of a lazy list's state into a flow and
 * hands each emitted value to a ScrollStateLambda holding the visible-state holder and the
 * visibility callback.
 */
package app.feed.lambdas

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

import app.chat.compose.LazyListScrollChecks
import app.compose2.ScrollStateLambda

import kotlinx.coroutines.CoroutineScope

/** Collects the values read from [listState], handing them to [visibleState] and [onVisibilityChanged]. */
internal class ListScrollObserver(
  private val listState: LazyListState,
  private val visibleState: State<*>,
  private val onVisibilityChanged: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The block is re-read on snapshot changes only while collect runs, which lasts until
    // cancellation.
    snapshotFlow(LazyListScrollChecks(listState, 5))
      .collect(ScrollStateLambda(visibleState, onVisibilityChanged, 6))
  }
}
