package ui.dialog.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Final result handler of a deep link opened without a caller callback: any spinner is closed,
 * a failure is logged and, when [showError] is set, shown as an error dialog. A successful or
 * deferred link needs nothing more.
 */
class ErrorLoggingConsumer(
    private val showError: Boolean,
    private val kind: Int,
) : MNConsumer<DeepLinkResult>, Serializable {

    override fun acceptThrows(value: DeepLinkResult) {
        LoadingDialog.close()
        if (value.isSuccess) return

        Timber.e("Deep Link Failed: %s %s", value.errorCode, value.originalError.message)
        if (showError) {
            DialogUtil.showError(value.originalError)
        }
    }
}
