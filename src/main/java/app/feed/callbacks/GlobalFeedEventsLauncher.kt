/*
 * Collects the view model's globalFeedEvents only while the fragment's view is STARTED or later,
 * handing each one to a FeedEventCollector built with 1.
 */
package app.feed.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedFragment

class GlobalFeedEventsLauncher(
    private val fragment: ComposeGlobalFeedFragment,
) {
    suspend fun launch() {
        // Collection is cancelled on stop and resumed on each start, and launch returns only once
        // the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.globalFeedEvents.collect(
                FeedEventCollector(fragment, 1),
            )
        }
    }
}
