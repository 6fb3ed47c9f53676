/*
 * Handles two-argument field events on the sign-up form. Branches 0 to 2 enable the create-account
 * button, and any other branch treats the second argument as the current password text.
 */
package signup.callbacks

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import java.io.Serializable

class SignUpFieldConsumer(
    val signUpModel: ExternalSignUpFragmentModel,
    val branch: Int
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(t: Any?, u: Any?) {
        when (branch) {
            0 -> {
                signUpModel.createAccountButtonModel.markEnabled(true)
            }
            1 -> {
                signUpModel.createAccountButtonModel.markEnabled(true)
            }
            2 -> {
                signUpModel.createAccountButtonModel.markEnabled(true)
            }
            else -> {
                // only re-check the password when the text differs from the last rated one
                val text = u as String?
                if (text != signUpModel.lastRatedPassword) {
                    // Runs only when the text actually changed. With lastRatedPassword "abc",
                    // receiving "abc" again skips the check, while "abcd" or null starts the
                    // delayed check.
                    signUpModel.passwordCheckDelay.run()
                }
            }
        }
    }
}
