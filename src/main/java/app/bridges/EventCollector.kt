/*
 * Relays each event from the saved-posts view model to the fragment's handler while collection
 * runs.
 */
package app.bridges

import com.syrino.android.features.feed.compose.screens.savedposts.ComposeSavedPostsFragment

class EventCollector(
  private val fragment: ComposeSavedPostsFragment
) {
  public suspend fun collectEvents() {
    fragment.viewModel.events.collect { fragment.handleEvent(it) }
  }
}
