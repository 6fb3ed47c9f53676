/*
 * Collects the contextual feed's events only while the fragment's view lifecycle is at least
 * STARTED. repeatOnLifecycle cancels collection when the view stops and starts a fresh collector
 * each time the view starts again.
 */
package meldetor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedFragment

class ContextualFeedLifecycleCollector(
    private val fragment: ComposeContextualFeedFragment,
) {
    suspend fun collectWhileStarted() {
        val lifecycleOwner = fragment.viewLifecycleOwner
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ContextualFeedEventsCollector(fragment).collectEvents()
        }
    }
}
