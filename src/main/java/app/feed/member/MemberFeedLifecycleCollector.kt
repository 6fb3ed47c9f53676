package app.feed.member

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.features.feed.compose.screens.memberfeed.ComposeMemberFeedFragment

/**
 * Suspend extension on [ComposeMemberFeedFragment] that collects the view
 * model's events while the view lifecycle is at least STARTED.
 */
internal suspend fun ComposeMemberFeedFragment.observeEvents() {
    // Collection is tied to the view lifecycle, not the fragment's. It is cancelled below STARTED,
    // restarted on each return to STARTED, and this call suspends until the view is destroyed.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        MemberFeedEventCollector()
    }
}
