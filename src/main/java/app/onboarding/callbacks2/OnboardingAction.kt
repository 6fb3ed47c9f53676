/*
 * Runs one of three cancel-progress steps chosen by index. Index 0 refreshes the current user: on
 * success it chains to index 2, and on error to OnboardingConsumer index 1. Index 1 goes back. Any
 * other index, including negative ones, marks onboarding as canceled, shows a success toast and
 * starts the ABORT strategy.
 */
package app.onboarding.callbacks2

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragmentModel
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

class OnboardingAction(
    private val model: InternalCancelProgressFragmentModel,
    private val index: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            0 -> User.current().refresh(
                onSuccess = OnboardingAction(model, 2),
                onError = OnboardingConsumer(model, 1)
            )

            1 -> model.goBack()
            else -> {
                // The status is set before the ABORT strategy begins.
                InternalOnboarding.resultStatus = InternalOnboardingResultStatus.CANCELED
                ToastUtil.showSuccess(R.string.registration_abort_success)
                model.beginStrategy(InternalOnboardingStrategy.ABORT)
            }
        }
    }
}
