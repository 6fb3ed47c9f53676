/*
 * Runs one membership-status step, chosen by an integer kind, against the fragment model. Most
 * kinds start an onboarding strategy, and kinds 9 to 11 start a bypass that opens plan selection
 * directly. Kind 15 reads the global membership status to pick a confirmation screen. Kinds 12 to
 * 14 run onComplete. Kinds 1 to 6, 18 and any kind not listed invoke onAction.
 */
package onboarding.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import java.io.Serializable

class MembershipStatusAction(
    private val model: InternalMembershipStatusFragmentModel,
    private val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> model.beginStrategy(InternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL)
            11, 10, 9 -> model.beginBypassStrategy(InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING, InternalOnboardingScreen.PLAN_SELECTION)
            8 -> model.refreshStatus()
            7 -> model.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION)
            14, 13, 12 -> model.onComplete.run()
            1, 2, 3, 5, 4, 6 -> model.onAction.invoke()
            15 -> {
                // Order decides the result: a nonpaid bundle is checked first, so a status that is
                // both nonpaid and token-gated goes to payment confirmation. Only token-gated goes
                // to wallet confirmation, and every other case, free first plan included, goes to
                // payment confirmation.
                if (InternalOnboarding.membershipStatus.isNonpaidBundle) {
                    model.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION, InternalOnboardingScreen.PAYMENT_CONFIRMATION)
                } else if (InternalOnboarding.membershipStatus.isFirstPlanTokenGated) {
                    model.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION, InternalOnboardingScreen.WALLET_CONFIRMATION)
                } else if (InternalOnboarding.membershipStatus.isFirstPlanFree) {
                    model.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION, InternalOnboardingScreen.PAYMENT_CONFIRMATION)
                } else {
                    model.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION, InternalOnboardingScreen.PAYMENT_CONFIRMATION)
                }
            }

            16 -> model.beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
            17 -> model.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
            // Behaves the same as the else branch below.
            18 -> model.onAction.invoke()
            else -> model.onAction.invoke()
        }
    }
}
