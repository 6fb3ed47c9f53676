/*
 * Collects the fragment's event-bus subscription into a DispatchingCollector bound to that
 * fragment, suspending run until the flow completes or the calling coroutine is cancelled.
 */
package app.course

import app.comments.actions.DispatchingCollector
import com.syrino.android.extensions.eventBus
import com.syrino.android.features.course.screens.TableOfContentsComposeFragment

internal class TocEventCollector(val fragment: TableOfContentsComposeFragment) {

    suspend fun run() {
        fragment.eventBus.subscribe().collect(DispatchingCollector(fragment, 26))
    }
}
