/*
 * Subscribes to the fragment's navigation bus and passes each SelectLanritorConversationCommand to
 * a fresh SelectConversationHandler, dropping every other command type.
 */
package app.lanritor.flows

import com.syrino.android.app.navigation.bottom.containers.LanritorContainerFragment
import com.syrino.android.app.navigation.commands.SelectLanritorConversationCommand
import com.syrino.android.extensions.navigationBus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach

class NavigationCommandObserver(
    private val fragment: LanritorContainerFragment,
) {
    suspend fun observe() {
        // Handlers run inside the single collect, so one command's handling finishes before the
        // next is processed.
        fragment.navigationBus.subscribe()
            .filterIsInstance<SelectLanritorConversationCommand>()
            .onEach { pendingCommand ->
                SelectConversationHandler(fragment).handle(pendingCommand)
            }
            .collect()
    }
}
