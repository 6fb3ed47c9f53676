/*
 * Suspends while it collects the contextual feed view model's event flow, passing every event to a
 * DispatchingCollector built with the fragment and 16.
 */
package meldetor

import app.comments.actions.DispatchingCollector
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedFragment

class ContextualFeedEventsCollector(
    private val fragment: ComposeContextualFeedFragment,
) {
    suspend fun collectEvents(): Unit = fragment.viewModel.events.collect(
        DispatchingCollector(fragment, 16)
    )
}
