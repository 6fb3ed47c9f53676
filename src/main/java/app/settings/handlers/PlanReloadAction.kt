/*
 * Refreshes the plan settings screen in two stages, chosen by kind. Kind 0 gives PaymentController
 * a new instance with kind 1 for the bundle purchase or cancellation flow. Kind 1 rebuilds the
 * screen's components, closes the loading dialog and confirms with a toast.
 */
package app.settings.handlers

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/**
 * Reloads the plan settings after a bundle purchase or cancellation.
 */
class PlanReloadAction(val fragment: MBFragment, val kind: Int) : MNAction, Serializable {

    @Throws(Exception::class)
    override fun runThrows() {
        // Kind 1 needs fragment to be a SettingsPlanFragment, or the cast throws
        // ClassCastException.
        when (kind) {
            0 -> {
                PaymentController.onBundleBuyOrCancel(PlanReloadAction(fragment, 1))
            }
            else -> {
                (fragment as SettingsPlanFragment).onSetupComponents()
                LoadingDialog.close()
                ToastUtil.showDefault(R.string.changes_saved)
            }
        }
    }

}
