/*
 * Does for TableOfContentsFragment what TocEventCollector does for the compose fragment, with its
 * own dispatch kind; run suspends just as long.
 */
package app.course

import app.comments.actions.DispatchingCollector
import com.syrino.android.extensions.eventBus
import com.syrino.android.features.course.screens.TableOfContentsFragment

internal class TocEventCollectorAlt(val fragment: TableOfContentsFragment) {

    suspend fun run() {
        fragment.eventBus.subscribe().collect(DispatchingCollector(fragment, 27))
    }
}
