package forgotpassword

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalOnboardingDispatcher
import java.io.Serializable

/**
 * Runs when the error dialog of a failed reset request is dismissed: the flow goes back to the
 * prompt so the address can be corrected.
 */
class DismissCallback(
            val fragment: ExternalForgotPasswordSendingFragment, val kind: Int
        ) : MNAction, Serializable {
            override fun runThrows() {
                ExternalOnboardingDispatcher.requestForgotPasswordPrompt()
            }
        }
