package app.feed.member

import app.comments.actions.DispatchingCollector
import com.syrino.android.features.feed.compose.screens.memberfeed.ComposeMemberFeedFragment

/**
 * Suspend extension on [ComposeMemberFeedFragment] that collects the events
 * flow of the fragment's view model. It never returns normally.
 */
internal suspend fun ComposeMemberFeedFragment.MemberFeedEventCollector() {
    // Suspends until the calling coroutine is cancelled, which observeEvents does when the view
    // drops below STARTED.
    viewModel.events.collect(DispatchingCollector(this, 18))
}
