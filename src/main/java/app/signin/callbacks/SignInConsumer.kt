/*
 * Serves as one callback class for several sign-in screen events, choosing its behavior by the
 * kind fixed at construction. Kinds 0, 2 and any unlisted value start the Facebook, LinkedIn or
 * Google bypass strategy, each with no onboarding screen and COMPLETION as the bypass strategy.
 * Kinds 3 and 4 forward to the model's next-button and sign-in methods. Kind 1 handles the sign-in
 * result: on success it moves forward, and on failure it clears external credentials and the
 * password and shows an error under the email field.
 */
package app.signin.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel

import java.io.Serializable

import timber.log.Timber

internal class SignInConsumer(val model: ExternalSignInFragmentModel, val kind: Int) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                val strategy = ExternalOnboardingStrategy.FACEBOOK_AUTH
                var onboardingScreen = ExternalOnboardingScreen.NONE
                var bypassStrategy = ExternalOnboardingStrategy.COMPLETION
                model.beginBypassStrategy(strategy, onboardingScreen, bypassStrategy)
            }
            1 -> {
                // Kind 1 expects an AppSessionResult; any other argument throws ClassCastException
                // before the button is touched.
                val response = o as AppSessionResult
                // The button is marked idle before branching, so it ends idle on both success and
                // failure.
                this.model.signInButtonModel.markIdle()

                if (response.isSuccess()) {
                    Timber.d("Sign In Success!")
                    this.model.goForward()

                } else {
                    Timber.w("Sign In Failed. Routing Error...")

                    var userCredentials = ExternalOnboarding.userCredentials
                    userCredentials.clearExternalCredentials()
                    userCredentials.clearPassword()

                    val emailModel = this.model.emailModel

                    // Falls back to the default error string when the message is missing or blank
                    val message = response.originalError.message
                    // For example, a null or "   " message shows the default string resource,
                    // while "Wrong password" is shown as written.
                    emailModel.leftMessageText = message?.let {
                            if (!it.isBlank()) MNString.fromString(it) else MNString.fromStringRes(2131954092)
                        } ?: MNString.fromStringRes(2131954092)
                    // Both the error flag and the message are set before markDirty, so the field
                    // is marked changed with its error already in place.
                    emailModel.hasError = true
                    emailModel.markDirty()
                }
            }
            2 -> {
                val strategy = ExternalOnboardingStrategy.LINKEDIN_AUTH
                var onboardingScreen = ExternalOnboardingScreen.NONE
                var bypassStrategy = ExternalOnboardingStrategy.COMPLETION
                model.beginBypassStrategy(strategy, onboardingScreen, bypassStrategy)
            }
            3 -> {
                model.onNextButtonClicked()
            }
            4 -> {
                this.model.attemptSignIn()
            }
            else -> {
                val strategy = ExternalOnboardingStrategy.GOOGLE_AUTH
                var onboardingScreen = ExternalOnboardingScreen.NONE
                var bypassStrategy = ExternalOnboardingStrategy.COMPLETION
                model.beginBypassStrategy(strategy, onboardingScreen, bypassStrategy)
            }
        }
    }
}
