/*
 * Handles two sign-in outcomes, chosen by kind. Kind 0 takes a CommandError: it sets the next
 * button idle, returns the screen to EMAIL_ENTRY and shows the error under the email field. Any
 * other kind takes an AppSessionResult and, on success, moves to TERMS_ACCEPTANCE, then either
 * shows the strict privacy popup or starts the completion strategy.
 */
package app.signin.callbacks

import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup

internal class SignInResultHandler(val model: ExternalSignInFragmentModel, val kind: Int) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 throws ClassCastException if given anything other than a CommandError.
                val error = o as CommandError

                this.model.nextButtonModel.markIdle()
                this.model.currentState = ExternalSignInFragmentModel.SignInState.EMAIL_ENTRY

                val emailModel = this.model.emailModel

                // Falls back to the default error string when the message is missing or blank
                val message = error.message
                emailModel.leftMessageText = message?.let {
                        if (!it.isBlank()) MNString.fromString(it) else MNString.fromStringRes(2131954092)
                    } ?: MNString.fromStringRes(2131954092)
                emailModel.hasError = true
                emailModel.markDirty()
            }
            else -> {
                val response = o as AppSessionResult
                // A failed result does nothing here, leaving state, buttons and fields as they
                // were.
                if (response.isSuccess()) {
                    this.model.currentState = ExternalSignInFragmentModel.SignInState.TERMS_ACCEPTANCE

                    // The state is set before this check, so TERMS_ACCEPTANCE holds whichever
                    // branch runs.
                    if (!User.current().meetsPrivacyRequirements()) {
                        FragmentNavigator.showFragment(
                            StrictPrivacyPopup.create(StrictPrivacyPopup.PopupType.TWO_STEP_SIGN_IN)
                        )
                    } else {
                        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
                    }
                }
            }
        }
    }
}
