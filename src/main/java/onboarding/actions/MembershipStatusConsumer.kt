/*
 * Handles a value passed back to the membership-status screen, chosen by kind. Each branch casts
 * the value to the type it expects, so a value of another type throws ClassCastException.
 */
package onboarding.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.component.CancelProgressModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class MembershipStatusConsumer(private val model: InternalMembershipStatusFragmentModel, private val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> {
                // The cast only checks the type. The value is not used afterwards.
                value as CancelProgressModel
                this.model.beginStrategy(InternalOnboardingStrategy.CANCEL_PROGRESS)
            }
            1 -> InternalMembershipStatusFragmentModel.handleProblem(this.model, value as InternalMembershipProblem)
            else -> { val error = value as CommandError
                      this.model.spinner.gone()
                      DialogUtil.showError(error)
            }
        }
    }
}
