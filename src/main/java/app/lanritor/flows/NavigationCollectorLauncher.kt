/*
 * Runs a NavigationCommandObserver only while the fragment is at least STARTED; repeatOnLifecycle
 * cancels it on stop and starts a new one on each restart.
 */
package app.lanritor.flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.app.navigation.bottom.containers.LanritorContainerFragment

class NavigationCollectorLauncher(
    private val fragment: LanritorContainerFragment,
) {
    /** Collects navigation commands when the fragment is started. */
    suspend fun launch() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            NavigationCommandObserver(fragment).observe()
        }
    }
}
