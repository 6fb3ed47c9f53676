/*
 * Runs a new TocEventCollectorAlt each time the fragment reaches STARTED and cancels it below
 * STARTED, and invoke suspends until destruction.
 */
package app.course

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.features.course.screens.TableOfContentsFragment

class TableOfContentsStartCollector(
    private val fragment: TableOfContentsFragment
) {

    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            TocEventCollectorAlt(fragment).run()
        }
    }
}
