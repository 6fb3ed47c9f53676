/*
 * Collects pinned feed events while the fragment's view is at least STARTED. Collection restarts
 * on each return to STARTED, and the call suspends until the view is destroyed.
 */
package app.callbacks3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.features.feed.compose.screens.pinnedfeed.ComposePinnedFeedFragment

suspend fun PinnedFeedLifecycleLoop(fragment: ComposePinnedFeedFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        PinnedFeedEventsLoop(fragment = fragment)
    }
}
