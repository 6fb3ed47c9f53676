/*
 * Finishes a button's pending request: every branch first clears the button's busy state or marks
 * it idle, so the button is usable again whatever the outcome. The index selects how the result is
 * reported: not at all, or with a toast, an error dialog or a verification popup. Branches that
 * read the input cast it to CommandError or EmailValidationData and throw ClassCastException on
 * any other type.
 */
package app.compose.actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.migration.json.response.EmailValidationData
import com.syrino.android.features.migration.screens.SentVerifyEmailPopup
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import text.MessageFormatter
import timber.log.Timber

// Resets the button's busy state and reports the result, chosen by index.
class ModelStateConsumer(model: ButtonModel, val index: Int) : MNConsumer<Any?>, Serializable {

    val model = model

    override fun acceptThrows(o: Any?) {
        // Indices 0 and 7 behave alike, as do 1, 2, 8 and 9, and also 10, 11 and any index above
        // 12 or below 0.
        when (index) {
            0 -> {
                val e = o as CommandError
                // The busy flag is cleared before logging and showing the dialog, so the button
                // recovers even if either of those calls throws.
                model.markBusy(false)
                Timber.e(MessageFormatter.format("Failed to delete account: ", e.message))
                DialogUtil.showError(e)
            }
            1 -> model.markBusy(false)
            2 -> model.markBusy(false)
            3 -> {
                model.markIdle()
                // After the success toast, any full-screen container dialog still showing is
                // closed.
                ToastUtil.showDefault(R.string.ext_onboard_tfa_resend_complete)
                FullScreenContainerDialog.dismissIfShowing()
            }
            4 -> {
                model.markIdle();
                ToastUtil.showError(R.string.photo_upload_profile_error)
            }
            5 -> {
                model.markIdle()
                // The popup is built from the address in sentTo.
                SentVerifyEmailPopup.create((o as EmailValidationData).sentTo).show()
            }
            6 -> {
                val e = o as CommandError
                model.markIdle()
                ToastUtil.showError(e)
            }
            7 -> {
                val e = o as CommandError
                model.markBusy(false)
                Timber.e(MessageFormatter.format("Failed to delete account: ", e.message))
                DialogUtil.showError(e)
            }
            8 -> model.markBusy(false)
            9 -> model.markBusy(false)
            10 -> {
                val e = o as CommandError
                model.markIdle()
                DialogUtil.showError(e)
            }
            11 -> {
                val e = o as CommandError
                model.markIdle()
                DialogUtil.showError(e)
            }
            // IndexedConsumer's sign-out path uses this index; its input is ignored.
            12 -> model.markIdle()
            else -> {
                val e = o as CommandError
                model.markIdle()
                DialogUtil.showError(e)
            }
        }
    }

}
