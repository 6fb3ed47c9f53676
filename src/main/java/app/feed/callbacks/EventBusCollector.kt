/*
 * Subscribes to the fragment's event bus and passes each emitted event to a FeedEventCollector
 * built with the integer 2.
 */
package app.feed.callbacks

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedFragment
import kotlinx.coroutines.CoroutineScope

class EventBusCollector(
    private val fragment: ComposeGlobalFeedFragment,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Lets the instance serve as a suspend lambda taking a scope; the scope is ignored.
     */
    override suspend operator fun invoke(scope: CoroutineScope) = collect()

    suspend fun collect() {
        fragment.eventBus.subscribe().collect(
            FeedEventCollector(fragment, 2),
        )
    }
}
