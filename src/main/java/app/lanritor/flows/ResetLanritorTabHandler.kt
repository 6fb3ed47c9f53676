/*
 * Handles a reset command by closing any full-screen dialog, replacing the tab's content with an
 * empty conversation detail screen, and then acknowledging the command.
 */
package app.lanritor.flows

import com.syrino.android.app.navigation.bottom.containers.LanritorContainerFragment
import com.syrino.android.app.navigation.commands.ResetLanritorTabCommand
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import timber.log.Timber

class ResetLanritorTabHandler(
    private val fragment: LanritorContainerFragment,
) {
    suspend fun handle(pendingCommand: ResetLanritorTabCommand) {
        Timber.d("Resetting to empty state")

        // Dismiss the full screen dialog if showing
        FullScreenContainerDialog.dismissIfShowing()

        // Show empty state
        fragment.showFragment(LanritorConversationDetailFragment.createEmpty(), true, true, FragmentAnimation.NONE)

        // The command is acknowledged only after showFragment returns, so if showing the empty
        // screen throws, onSuccess is never called.
        pendingCommand.onSuccess()
    }
}
