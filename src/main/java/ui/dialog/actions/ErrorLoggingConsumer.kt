package ui.dialog.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Kind 0: error handler of a conversation mute update sent by id: the failure is logged (with
 * whether the conversation was muted, [showError]) and shown as an error dialog.
 * Kind 1: final result handler of a deep link opened without a caller callback: any spinner is
 * closed, a failure is logged and, when [showError] is set, shown as an error dialog. A successful
 * or deferred link needs nothing more.
 */
class ErrorLoggingConsumer(
    private val showError: Boolean,
    private val kind: Int,
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(value: Any) {
        if (kind == 0) {
            val error = value as CommandError
            Timber.e("Failed to update mute (muted: %s): %s", showError, error.message)
            DialogUtil.showError(error)
            return
        }
        value as DeepLinkResult
        LoadingDialog.close()
        if (value.isSuccess) return

        Timber.e("Deep Link Failed: %s %s", value.errorCode, value.originalError.message)
        if (showError) {
            DialogUtil.showError(value.originalError)
        }
    }
}
