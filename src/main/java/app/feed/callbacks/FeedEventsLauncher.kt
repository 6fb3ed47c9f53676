/*
 * Collects the view model's events only while the fragment's view is STARTED or later, handing
 * each one to a FeedEventCollector built with 0.
 */
package app.feed.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedFragment

class FeedEventsLauncher(
    private val fragment: ComposeGlobalFeedFragment,
) {
    suspend fun launch() {
        // repeatOnLifecycle cancels collection when the view stops and restarts it on each start.
        // It suspends until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.events.collect(
                FeedEventCollector(fragment, 0),
            )
        }
    }
}
