/*
 * Runs a ResetCommandObserver only while the fragment is at least STARTED; repeatOnLifecycle
 * cancels it on stop and starts a new one on each restart.
 */
package app.lanritor.flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.app.navigation.bottom.containers.LanritorContainerFragment

class ResetCommandLauncher(
    private val fragment: LanritorContainerFragment,
) {
    /** Collects reset commands when the fragment is started. */
    suspend fun launch() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ResetCommandObserver(fragment).observe()
        }
    }
}
