/*
 * Drives the leave-network screen. An instance built with 0 runs when the leave button is pressed
 * and calls App.leaveNetwork with SettingsClickHandler(7) as its callback. Any other branch runs
 * when a checkbox changes and recomputes whether the leave button is enabled.
 */
package app.settings.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.ui.components.CheckBoxModel
import java.io.Serializable

class SettingsLeaveHandler(
    val fragment: SettingsLeaveFragment,
    val branch: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) {
        when (branch) {
            0 -> {
                val model = o as ButtonModel
                App.leaveNetwork(
                    fragment,
                    SettingsClickHandler(7)
                )
            }
            else -> {
                val model = o as CheckBoxModel?
                // Apple subscribers must also tick the subscription checkbox before leaving.
                val confirmationChecked =
                    if (fragment.confirmCheckBox.model.isChecked) {
                        // Worked cases: confirm ticked and no active Apple subscription gives
                        // true. Confirm ticked with an Apple subscription follows the second box.
                        // Confirm unticked gives false whatever the other box says.
                        val showAppleRevoke: Boolean = User.current().hasActiveAppleSubscription
                        if (showAppleRevoke) fragment.appleSubscriptionCheckBox.model.isChecked else true
                    } else {
                        // The result enables or disables the leave button on every checkbox
                        // change, so unticking a box disables the button again.
                        false
                    }

                (fragment.leaveButton.model as ButtonModel).markEnabled(confirmationChecked)
            }
        }
    }
}
