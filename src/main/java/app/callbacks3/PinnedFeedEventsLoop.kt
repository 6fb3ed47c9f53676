/*
 * Suspends while collecting the fragment view model's events, passing each event to a
 * DispatchingCollector made with the fragment and 19.
 */
package app.callbacks3

import app.comments.actions.DispatchingCollector
import com.syrino.android.features.feed.compose.screens.pinnedfeed.ComposePinnedFeedFragment

suspend fun PinnedFeedEventsLoop(fragment: ComposePinnedFeedFragment) {
    fragment.viewModel.events.collect(
        DispatchingCollector(fragment, 19)
    )
}
