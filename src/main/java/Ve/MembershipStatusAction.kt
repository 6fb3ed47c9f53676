/*
 * Maps an integer kind to one step of the membership status screen, so one Serializable class can
 * serve as many button and callback actions. runThrows reads kind and calls into the screen model,
 * the onboarding navigator or the network presenter. The model is shared with
 * MembershipStatusConsumer, which handles the failures. Kind 21 starts a direct join whose failure
 * goes to consumer kind 3, and that consumer installs kind 21 again as the button action.
 */
package Ve

import app.live.callbacks.ResultHandler
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragmentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** Actions used by the membership status screen; [kind] selects which one this is. */
class MembershipStatusAction(
    val model: ExternalMembershipStatusFragmentModel,
    val kind: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        // Kinds below 0 or above 22 fall through to the external gates strategy.
        when (kind) {
            0 -> model.primaryAction.run()
            1 -> model.beginStrategy(ExternalOnboardingStrategy.DELETE_ACCOUNT)
            2, 3, 4, 5, 6, 7, 8, 9 -> model.secondaryAction.run()
            10 -> model.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
            11 -> model.refreshStatus()
            // Kinds 12 to 14 go through beginBypassStrategy with plan selection as the target
            // screen, while kind 10 passes no screen.
            12, 13, 14 -> model.beginBypassStrategy(
                ExternalOnboardingStrategy.PLAN_MODIFICATION,
                ExternalOnboardingScreen.PLAN_SELECTION,
            )
            15, 16, 17 -> model.primaryAction.run()
            18 -> {
                model.continueButton.markIdle()
                ExternalOnboarding.navigator.beginCompletion()
            }
            19 -> {
                // Checks run in order, so a nonpaid bundle opens payment confirmation even if its
                // first plan is token gated. Only a token-gated first plan reaches wallet
                // confirmation, and every other case, a free first plan included, opens payment
                // confirmation.
                if (AppSession.membershipStatus.isNonpaidBundle()) {
                    model.beginStrategy(
                        ExternalOnboardingStrategy.PLAN_MODIFICATION,
                        ExternalOnboardingScreen.PAYMENT_CONFIRMATION,
                    )
                } else if (AppSession.membershipStatus.isFirstPlanTokenGated()) {
                    model.beginStrategy(
                        ExternalOnboardingStrategy.PLAN_MODIFICATION,
                        ExternalOnboardingScreen.WALLET_CONFIRMATION,
                    )
                } else if (AppSession.membershipStatus.isFirstPlanFree()) {
                    model.beginStrategy(
                        ExternalOnboardingStrategy.PLAN_MODIFICATION,
                        ExternalOnboardingScreen.PAYMENT_CONFIRMATION,
                    )
                } else {
                    model.beginStrategy(
                        ExternalOnboardingStrategy.PLAN_MODIFICATION,
                        ExternalOnboardingScreen.PAYMENT_CONFIRMATION,
                    )
                }
            }
            20 -> model.beginStrategy(ExternalOnboardingStrategy.PAID_TAIL)
            21 -> {
                // Try to join the network's space directly
                LoadingDialog.showDark()
                val subscriptionHandler = FragmentNavigator.subscriptionHandler
                // ResultHandler(24) receives the success result and MembershipStatusConsumer kind
                // 3 receives the error.
                NetworkPresenter.joinSolmeBex(
                    subscriptionHandler,
                    model.contextualNetwork.id,
                    ResultHandler(24),
                    MembershipStatusConsumer(model, 3),
                )
            }
            22 -> model.beginStrategy(ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL)
            else -> model.beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
        }
    }
}
