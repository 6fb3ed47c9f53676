/*
 * Runs saved-posts event collection only while the fragment's view lifecycle is at least STARTED.
 */
package app.bridges

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.syrino.android.features.feed.compose.screens.savedposts.ComposeSavedPostsFragment

class LifecycleEventCollector(
  private val fragment: ComposeSavedPostsFragment
) {
  public suspend fun collectWhileStarted() {
    // Tied to the view lifecycle owner, so collection is cancelled when the view drops below
    // STARTED and restarts when it returns.
    val owner = fragment.viewLifecycleOwner
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
      EventCollector(fragment).collectEvents()
    }
  }
}
