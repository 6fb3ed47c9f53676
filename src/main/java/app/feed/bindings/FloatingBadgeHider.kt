/*
 * A suspend lambda that waits three seconds in the given coroutine scope and then hides the feed's
 * floating badge.
 */
package app.feed.bindings

import com.syrino.android.features.feed.shared.FeedComposite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class FloatingBadgeHider(
    private val composite: FeedComposite,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) {
        // delay suspends without blocking a thread. If the scope is cancelled during the wait,
        // hideFloatingBadge never runs.
        delay(3000L)
        composite.hideFloatingBadge()
    }
}
