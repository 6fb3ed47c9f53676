/*
 * Subscribes to the fragment's navigation bus and passes each ResetLanritorTabCommand to a fresh
 * ResetLanritorTabHandler, dropping every other command type.
 */
package app.lanritor.flows

import com.syrino.android.app.navigation.bottom.containers.LanritorContainerFragment
import com.syrino.android.app.navigation.commands.ResetLanritorTabCommand
import com.syrino.android.extensions.navigationBus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach

class ResetCommandObserver(
    private val fragment: LanritorContainerFragment,
) {
    suspend fun observe() {
        // Handlers run inside the single collect, so one reset finishes before the next is
        // processed.
        fragment.navigationBus.subscribe()
            .filterIsInstance<ResetLanritorTabCommand>()
            .onEach { pendingCommand ->
                ResetLanritorTabHandler(fragment).handle(pendingCommand)
            }
            .collect()
    }
}
