/*
 * Handles results and errors for the membership status screen, with kind choosing how the value is
 * read and which part of the shared model changes. Each branch casts value to the type it expects,
 * so a value of the wrong type for its kind throws ClassCastException. Error branches reset a
 * loading indicator, dialog or button before showing the CommandError.
 */
package Ve

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatusStep
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipStatusStepState
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragmentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/** Consumers used by the membership status screen; [kind] selects which one this is. */
class MembershipStatusConsumer(
    val model: ExternalMembershipStatusFragmentModel,
    val kind: Int,
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(value: Any) {
        // Kinds 5 and above, and negative kinds, ignore value and only set the secondary button
        // idle.
        when (kind) {
            0 -> model.applyMembershipProblem(value as ExternalMembershipProblem)
            1 -> {
                model.loadingComponent.gone()
                DialogUtil.showError(value as CommandError)
            }
            2 -> {
                model.continueButton.markIdle()
                DialogUtil.showError(value as CommandError)
            }
            // Paired with MembershipStatusAction kind 21: this closes that action's loading
            // dialog, shows edit account as complete and choose plan as active, and sets the
            // button back to action kind 21 so the join can be retried.
            3 -> {
                // Joining directly failed: fall back to the plan selection steps
                LoadingDialog.close()
                DialogUtil.showError(value as CommandError)
                Timber.d("... direct join failed!")
                model.setSteps(
                    ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                    ExternalMembershipStatusStep.createChoosePlan(ExternalMembershipStatusStepState.INCOMPLETE_ACTIVE),
                )
                model.title = MNString.fromStringRes(2131951656)
                model.setButton(MNString.fromStringRes(2131953092), MembershipStatusAction(model, 21))
                // The layout is refreshed after the steps, title and button change, and only then
                // is the content shown.
                model.refreshLayout()
                model.contentContainer.show()
            }
            4 -> model.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            else -> model.secondaryButton.markIdle()
        }
    }
}
