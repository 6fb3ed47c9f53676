/*
 * Handles a callback value for the cancel-progress model, chosen by index. Index 0 expects a
 * ButtonModel and goes back. Any other index expects a CommandError: it toasts the error, records
 * ERROR as the result status and starts the ABORT strategy. OnboardingAction index 0 uses index 1
 * as its refresh error handler.
 */
package app.onboarding.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragmentModel
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

class OnboardingConsumer(
    private val model: InternalCancelProgressFragmentModel,
    private val index: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(obj: Any?) {
        when (index) {
            0 -> {
                // The cast only checks the type. A value that is not a ButtonModel throws
                // ClassCastException before goBack runs.
                obj as ButtonModel
                model.goBack()
            }
            else -> {
                ToastUtil.showError(obj as CommandError)
                InternalOnboarding.resultStatus = InternalOnboardingResultStatus.ERROR
                model.beginStrategy(InternalOnboardingStrategy.ABORT)
            }
        }
    }
}
