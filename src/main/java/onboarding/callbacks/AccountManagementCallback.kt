/*
 * Routes account management events by mode: mode 0 handles a save failure, mode 1 starts the
 * delete-account strategy on a text tap, and any other mode saves the profile on a button tap.
 */
package onboarding.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

class AccountManagementCallback(
    private val model: ExternalAccountManagementFragmentModel,
    private val mode: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
        // Each branch casts t to the type its mode expects; a mismatched argument throws
        // ClassCastException.
        when (mode) {
            0 -> {
                val commandError = t as CommandError
                // The save button leaves its busy state before the error dialog appears.
                model.saveButtonModel.markBusy(false)
                DialogUtil.showError(commandError)
            }
            1 -> {
                t as TextModel

                model.beginStrategy(ExternalOnboardingStrategy.DELETE_ACCOUNT)
            }
            else -> {
                t as ButtonModel

                model.saveProfile()
            }
        }
    }
}
