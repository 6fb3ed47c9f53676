package signup.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import java.io.Serializable

/**
 * Runs once the user is signed up (by email, or through the provider that [kind] names: 1 Google,
 * 2 LinkedIn, 3 Facebook): sign-up moves on to the next screen.
 */
class SignUpAction(
    val joinSignUpModel: ExternalNetworkJoinSignUpFragmentModel,
    val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        joinSignUpModel.goForward()
    }
}
