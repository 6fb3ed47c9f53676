/*
 * Starts event collection each time the fragment reaches STARTED and cancels it when the fragment
 * drops below that state; run suspends until the lifecycle is destroyed.
 */
package app.course

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.features.course.screens.TableOfContentsComposeFragment

internal class TocStartedCollector(val fragment: TableOfContentsComposeFragment) {

    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            TocEventCollector(fragment).run()
        }
    }
}
