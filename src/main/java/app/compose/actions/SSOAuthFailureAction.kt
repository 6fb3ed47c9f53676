package app.compose.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import java.io.Serializable
import timber.log.Timber

/**
 * Failure follow-up of an SSO authorization (the sign-in page closed without credentials): the
 * button that started it goes back to idle, variant 3 the sign-up button and any other variant
 * the sign-in button, numbered like [SSOAuthAction].
 */
class SSOAuthFailureAction(
    private val model: ExternalSSOAuthFragmentModel,
    private val variant: Int,
) : MNConsumer<CommandError>, Serializable {

    override fun acceptThrows(value: CommandError) {
        Timber.d("SSO Authorization did not complete: %s", value.message)
        when (variant) {
            3 -> model.ssoSignUpButtonViewModel.markIdle()
            else -> model.ssoSignInButtonViewModel.markIdle()
        }
    }
}
