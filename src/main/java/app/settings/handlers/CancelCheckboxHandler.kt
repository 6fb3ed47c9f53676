/*
 * Decides whether the fragment's cancel button is enabled each time a checkbox changes, and the
 * changed box arrives as data. Kind 0 requires both the changed box and the fragment's auto-renew
 * box. Any other kind requires the changed box, and also the acknowledgement box only when the
 * current user's active-subscription flag is set.
 */
package app.settings.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.ui.components.CheckBoxModel
import java.io.Serializable

/**
 * Enables the cancel button of [SettingsCancelFragment] once the required boxes are checked.
 */
class CancelCheckboxHandler(val fragment: SettingsCancelFragment, val kind: Int) : MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(data: Any?) {
        when (kind) {
            0 -> {
                val model = data as CheckBoxModel
                // cancelButtonModel is nullable; while it is null the check result is dropped.
                fragment.cancelButtonModel?.markEnabled(model.isChecked && fragment.autoRenewModel.isChecked)
            }
            else -> {
                val model = data as CheckBoxModel
                var meetsRequirement = true
                // Users without the flag need only the changed box, because meetsRequirement stays
                // true.
                if (User.current().hasActiveAppleSubscription) {
                    meetsRequirement = fragment.acknowledgeModel.isChecked
                }
                fragment.cancelButtonModel?.markEnabled(model.isChecked && meetsRequirement)
            }
        }
    }

}
