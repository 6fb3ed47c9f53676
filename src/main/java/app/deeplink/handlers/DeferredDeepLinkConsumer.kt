/*
 * Closes the loading dialog and delivers the outcome of a deferred deep-link lookup to a consumer
 * supplied by the caller. That consumer receives a DeepLinkResult on endpoint failure, or true or
 * false for a lookup result. When showErrorDialog is set and the outcome is a failure, the
 * callback runs from the lambda given to DialogUtil.showError, not directly. The callback's type
 * argument is unknown, so each call casts it to MNConsumer<Any?> and routes through
 * MNCallback.safeInvoke.
 */
package app.deeplink.handlers

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Handles the deferred deep link flow.
 * Mode 0 consumes a failed endpoint call and resets the deep link state.
 * Mode 1 consumes the [DeepLinkResult] and reports success or failure to [callback],
 * showing an error dialog first when [showErrorDialog] is set.
 */
class DeferredDeepLinkConsumer<T> private constructor(
    private val mode: Int,
    private val callback: MNConsumer<*>,
    private val showErrorDialog: Boolean
) : MNConsumer<T>, Serializable {

    /**
     * Putting the consumer before the flag selects mode 1, which handles results.
     */
    constructor(callback: MNConsumer<*>, showErrorDialog: Boolean) : this(1, callback, showErrorDialog)

    /**
     * Putting the flag before the consumer selects mode 0, which handles endpoint errors; only the
     * argument order tells the two constructors apart.
     */
    constructor(showErrorDialog: Boolean, callback: MNConsumer<*>) : this(0, callback, showErrorDialog)

    public override fun acceptThrows(`object`: T) {
        when (mode) {
            0 -> {
                val error = `object` as CommandError
                Timber.e("Deep Link (Deferred) Endpoint Failed: " + error.message)
                // The state is reset to READY and the loading dialog closed before the callback
                // runs or any error dialog appears.
                DeepLinkManager.setState(DeepLinkState.READY)
                LoadingDialog.close()

                if (showErrorDialog) {
                    DialogUtil.showError(error) { MNCallback.safeInvoke(callback as MNConsumer<Any?>, DeepLinkResult.endpointError(error)) }
                } else {
                    MNCallback.safeInvoke(callback as MNConsumer<Any?>, DeepLinkResult.endpointError(error))
                }
            }

            else -> {
                val availabilityResult = `object` as DeepLinkResult

                LoadingDialog.close()

                // On success the callback receives true, and no dialog is shown whatever
                // showErrorDialog is set to.
                if (availabilityResult.isSuccess) {
                    MNCallback.safeInvoke(callback as MNConsumer<Any?>, true)
                    return
                }

                if (showErrorDialog) {
                    // On failure the dialog shows the result's originalError, and the callback
                    // then receives false.
                    DialogUtil.showError(availabilityResult.originalError) { MNCallback.safeInvoke(callback as MNConsumer<Any?>, false) }
                } else {
                    MNCallback.safeInvoke(callback as MNConsumer<Any?>, false)
                }
            }
        }
    }
}
