/*
 * Routes a click from the pending-approval onboarding screen to its model: type 0 expects a
 * ButtonModel and moves the flow forward, and any other type expects an ExternalSignedInAsModel
 * and starts the ACCOUNT_MANAGEMENT strategy. A value of the wrong class makes the cast throw
 * before the model is touched.
 */
package callbacks3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalFragmentModel

import java.io.Serializable

// Type 0 handles a button press, any other type a tap on the signed-in-as row.
class OnboardingStepConsumer(
    private val model: ExternalAlertPendingApprovalFragmentModel,
    private val type: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(nativeModel: Any?) = when (type) {
        0 -> {
            nativeModel as ButtonModel
            model.goForward()
        }
        else -> {
            nativeModel as ExternalSignedInAsModel
            model.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
        }
    }
}
