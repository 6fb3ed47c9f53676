/*
 * Handles a conversation-selection command by consuming any pending navigation, closing the
 * full-screen dialog, and showing the requested conversation. It then stores that conversation as
 * the active one and acknowledges the command.
 */
package app.lanritor.flows

import com.syrino.android.app.navigation.bottom.containers.LanritorContainerFragment
import com.syrino.android.app.navigation.commands.SelectLanritorConversationCommand
import com.syrino.android.features.lanritor.data.LanritorPendingNavigation
import com.syrino.android.features.lanritor.data.LanritorPersistence
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import timber.log.Timber

class SelectConversationHandler(
    private val fragment: LanritorContainerFragment,
) {
    suspend fun handle(pendingCommand: SelectLanritorConversationCommand) {
        Timber.d("Selecting conversation ${pendingCommand.conversationId}")

        // Clear pending navigation
        LanritorPendingNavigation.consume()

        // Dismiss dialog if showing, then navigate
        FullScreenContainerDialog.dismissIfShowing()

        // This runs before persistence, so the id is saved and onSuccess is called only after the
        // conversation has been fetched and shown. If this throws, neither step happens.
        fragment.fetchAndShowConversation(pendingCommand.conversationId)
        LanritorPersistence.saveActiveConversation(pendingCommand.conversationId)

        pendingCommand.onSuccess()
    }
}
