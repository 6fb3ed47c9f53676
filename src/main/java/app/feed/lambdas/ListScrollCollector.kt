/*
 * Provides a suspending block that turns snapshot reads of a lazy list's state into a flow, drops
 * consecutive repeats, and passes each new value to a PostImpressionCollector built over the
 * visible-state holder.
 */
package app.feed.lambdas

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

import app.chat.compose.LazyListScrollChecks

import com.syrino.android.features.feed.compose.screens.shared.PostImpressionCollector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

/** Collects the distinct values read from [listState] into a collector backed by [visibleState]. */
internal class ListScrollCollector(
  private val listState: LazyListState,
  private val visibleState: State<*>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // collect suspends until the calling coroutine is cancelled, because a snapshot flow never
    // completes by itself.
    snapshotFlow(LazyListScrollChecks(listState, 4))
      .distinctUntilChanged()
      .collect(PostImpressionCollector(visibleState))
  }
}
