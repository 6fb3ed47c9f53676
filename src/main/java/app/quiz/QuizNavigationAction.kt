/*
 * Runs one of several parameterless navigation or housekeeping steps, chosen by an integer kind,
 * as a serializable action.
 */
package app.quiz

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable

class QuizNavigationAction(
    private val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> FragmentNavigator.handleBackPressed()
            1 -> {
            }
            // Kind 2 sends a command to open the profile, and kind 3 only logs that the current
            // user was refreshed.
            2 -> sendNavigationCommand(NavigateToProfile())
            3 -> Timber.d("Successfully refreshed current user.")
            else -> {
                // Any kind other than 0 to 3 broadcasts a notification update and then closes the
                // loading dialog.
                NotificationManager.broadcastNotificationUpdate()
                LoadingDialog.close()
            }
        }
    }
}
