/*
 * Finishes a request started from a navigation button, and every kind first returns the button to
 * idle. Kind 0 takes an AppSessionResult and shows either a success toast or the result's original
 * error in a dialog. Any other kind takes a CommandError and only resets the button.
 */
package app.settings.handlers

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Returns a navigation button to idle once its request has finished.
 */
class NavigationResultHandler(val model: NavigationButtonModel, val kind: Int) : MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(data: Any?) {
        when (kind) {
            0 -> {
                val result = data as AppSessionResult
                // Idle is restored before the outcome is shown, so the button is released even if
                // showing the toast or dialog throws.
                model.markIdle()
                if (result.isSuccess()) {
                    ToastUtil.showSuccess(R.string.notification_center_push_enabled_success)
                }
                else {
                    DialogUtil.showError(result.originalError)
                }
            }
            else -> {
                val e = data as CommandError
                model.markIdle()
            }
        }
    }

}
