/*
 * Collects fragment events only while the fragment is at least STARTED. repeatOnLifecycle cancels
 * the subscription on stop and starts a fresh one on each restart.
 */
package app.comments.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment

class CommentLifecycleCollector(
    private val fragment: CommentThreadFragment,
) {
    suspend fun collect() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CommentEventSubscriber(fragment).subscribe()
        }
    }
}
