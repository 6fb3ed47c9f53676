/*
 * Reacts to the outcome of a network join attempt, with branch fixed at construction selecting the
 * behaviour. Branches 0 and 1 treat the argument as a CommandError and restore idle UI state,
 * showing the error either in a dialog or beneath the email field. Branches 2 to 4 start a Google,
 * Facebook or LinkedIn bypass that ends in completion, and any other value logs success and moves
 * forward.
 */
package signup.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class NetworkJoinResultConsumer(
    val joinSignUpModel: ExternalNetworkJoinSignUpFragmentModel,
    val branch: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(t: Any?) {
        when (branch) {
            0 -> {
                // The cast comes first, so a null or non-CommandError argument fails before the
                // button is set idle or the dialog is shown.
                val error = t as CommandError
                Timber.d("... direct join failed!")
                joinSignUpModel.createAccountButtonModel.markIdle()
                DialogUtil.showError(error)
            }
            1 -> {
                val error = t as CommandError

                joinSignUpModel.footerModel?.markNextButtonIdle()

                // This cast requires the join model to also be an ExternalSignUpFragmentModel. If
                // it is not, it throws after the footer button was already set idle.
                val emailModel = (joinSignUpModel as ExternalSignUpFragmentModel).emailModel
                emailModel.hasError = true
                val message = error.message
                // Uses the error's own message when present, otherwise a fixed string resource.
                if (message != null) {
                    emailModel.leftMessageText = MNString.fromString(message)
                } else {
                    emailModel.leftMessageText = MNString.fromStringRes(2131952326)
                }

                // Signalled only after both hasError and the text are set, so anything reacting to
                // LEFT_MESSAGE sees the finished state.
                emailModel.markPropertyChanged("LEFT_MESSAGE")
            }
            2 -> {
                joinSignUpModel.beginBypassStrategy(
                    ExternalOnboardingStrategy.GOOGLE_AUTH,
                    ExternalOnboardingScreen.NONE,
                    ExternalOnboardingStrategy.COMPLETION,
                    SignUpAction(joinSignUpModel, 1)
                )
            }
            3 -> {
                joinSignUpModel.beginBypassStrategy(
                    ExternalOnboardingStrategy.FACEBOOK_AUTH,
                    ExternalOnboardingScreen.NONE,
                    ExternalOnboardingStrategy.COMPLETION,
                    SignUpAction(joinSignUpModel, 3)
                )
            }
            4 -> {
                joinSignUpModel.beginBypassStrategy(
                    ExternalOnboardingStrategy.LINKEDIN_AUTH,
                    ExternalOnboardingScreen.NONE,
                    ExternalOnboardingStrategy.COMPLETION,
                    SignUpAction(joinSignUpModel, 2)
                )
            }
            else -> {
                Timber.d("... direct join successful!")
                joinSignUpModel.goForward()
            }
        }
    }
}
