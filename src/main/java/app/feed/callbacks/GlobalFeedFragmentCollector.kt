package app.feed.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedFragment

/**
 * Runs [EventBusCollector] for the fragment each time its view lifecycle reaches STARTED.
 */
class GlobalFeedFragmentCollector(private val fragment: ComposeGlobalFeedFragment) {
    /**
     * Suspends until the view lifecycle is destroyed. Collection is cancelled on STOP and
     * restarted on each START.
     */
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            EventBusCollector(fragment),
        )
    }
}
