/*
 * Receives the result of a popup request, and every branch marks the button idle and clears the
 * popup's acceptedOnce flag. Branch 1 expects a CommandError, logs its message and shows it in an
 * error dialog. Branch 0 and every other branch expect a Boolean and, only when it is true, enable
 * dismissal of the popup's host dialog and then dismiss it. Each branch casts the result to its
 * expected type, so a value of the wrong type throws ClassCastException.
 */
package app.settings.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Handles the outcome of a popup request: branch 1 reports a failed account deletion,
 * the other branches close the popup's dialog on success.
 */
class DeleteAccountResultConsumer(
    val model: ButtonModel,
    val popup: StrictPrivacyPopup,
    val branch: Int,
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(result: Any) {
        when (branch) {
            0 -> {
                // A non-Boolean result throws here, before the button is reset or the flag is
                // cleared.
                val isSuccess = result as Boolean

                model.markIdle()
                popup.acceptedOnce = false
                // Dismissal is enabled before dismiss() is called; a containerHost that is not an
                // MBDialog makes the cast throw.
                if (isSuccess) {
                    (popup.containerHost as MBDialog).enableDismiss(true)
                    (popup.containerHost as MBDialog).dismiss()
                }
            }
            1 -> {
                // This cast throws before the reset when the result is not a CommandError.
                val error = result as CommandError
                val comp = StrictPrivacyPopup.Companion
                model.markIdle()
                popup.acceptedOnce = false
                Timber.e("Failed to delete account: ${error.message}")
                DialogUtil.showError(error)
            }
            else -> {
                // Same steps as branch 0.
                val isSuccess = result as Boolean
                val comp = StrictPrivacyPopup.Companion
                model.markIdle()
                popup.acceptedOnce = false
                if (isSuccess) {
                    (popup.containerHost as MBDialog).enableDismiss(true)
                    (popup.containerHost as MBDialog).dismiss()
                }
            }
        }
    }
}
