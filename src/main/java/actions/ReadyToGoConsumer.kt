/*
 * Turns a dialog result into a dismissal. Case 0 casts the value to meeting data and dismisses
 * with CaseDispatchAction case 1, and any other case casts it to CommandError and uses case 0.
 */
package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import java.io.Serializable

class ReadyToGoConsumer(
    val dialog: ReadyToGoDialog,
    val caseIndex: Int,
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(value: Any) {
        dialog.run {
            when (caseIndex) {
                0 -> dismiss(CaseDispatchAction(this, value as ChimeMeetingData, 1))
                else -> dismiss(CaseDispatchAction(this, value as CommandError, 0))
            }
        }
    }
}
