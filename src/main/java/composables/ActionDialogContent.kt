package composables

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.ActionStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * The creator's confirmation before leaving a live stream: confirming closes the dialog and runs
 * [action] (the broadcast's dismissal); the dialog adds its own Cancel. [kind] names the call site
 * (3: the exit button of the live broadcast).
 */
class ActionDialogContent(val kind: Int, val action: MNAction)
{
    @Composable
    fun Content(scope: SmallDialogScope)
    {
        with(scope) {
            Title(MNString.fromStringRes(R.string.livestream_leave_confirm))
            Action(
                MNString.fromStringRes(R.string.live_exit_livestream),
                {
                    action.run()
                },
                style = ActionStyle.WARNING,
            )
        }
    }
}
