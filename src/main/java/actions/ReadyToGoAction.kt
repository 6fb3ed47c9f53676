/*
 * Closes a ReadyToGoDialog. Cases 0, 2 and any others run onDismiss directly, while case 1
 * dismisses the dialog with a case-2 action that then runs onDismiss.
 */
package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import java.io.Serializable

class ReadyToGoAction(
    val dialog: ReadyToGoDialog,
    val caseIndex: Int,
) : MNAction, Serializable {
    override fun runThrows() = when (caseIndex) {
        0 -> dialog.onDismiss.run()
        1 -> dialog.dismiss(ReadyToGoAction(dialog, 2))
        else -> dialog.onDismiss.run()
    }
}
