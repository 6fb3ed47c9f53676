package signup.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import java.io.Serializable

/**
 * Runs once the sign-up form is valid: the sign-up goes ahead.
 */
class ModelCallback(
    val model: ExternalSignUpFragmentModel,
    val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        model.onSignUpButtonPressed()
    }
}
