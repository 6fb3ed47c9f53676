/*
 * A serializable consumer that logs the outcome of an operation, chosen by mode. Mode 0 expects a
 * CommandError from a mute or un-mute attempt, and every other mode expects a DeepLinkResult.
 * notifyUser does different work in each path: in mode 0 it picks the log wording, and otherwise
 * it decides whether an error dialog is shown.
 */
package ui.dialog.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class MuteUpdateCallback(val notifyUser: Boolean, val mode: Int) :
    MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(param: Any?) {
        when(mode) {
            0 -> {
                // A param of any other type throws ClassCastException, which acceptThrows is
                // declared to let escape.
                val error = param as CommandError
                Timber.d(error, "Failed to " + (if (notifyUser) "un-mute" else "mute") + " Space Chat.")
            }
            else -> {
                val result = param as DeepLinkResult
                // The loading dialog is closed before success is checked, so it is dismissed on
                // both outcomes.
                LoadingDialog.close()
                if (result.isSuccess) {
                    Timber.d("Deep Link executed successfully.")
                } else {
                    Timber.e("Deep Link failed: %s", result.originalError.message)
                    if (notifyUser) {
                        DialogUtil.showError(result.originalError)
                    }
                }
            }
        }
    }
}
