/*
 * Runs the private-space version of the questions-then-approval detour. begin opens
 * SCREENING_QUESTIONS, and canGoForward keeps the user there until the shared
 * ExternalOnboarding.requestAccess has all required questions answered. goForward then advances to
 * ALERT_PENDING_APPROVAL, and leaving that alert either starts MEMBERSHIP_STATUS or calls
 * finishBypass. The flow matches the paid questions-and-approval strategy; only the screen models
 * differ.
 */
package com.syrino.android.features.onboarding.external.strategy.bypass

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

@Deprecated("As of Plans and Privacy project, all Private networks and spaces will be migrated to Paid, " +
    "and as such no longer exist as a concept. Once this migration takes place all private-related wiring " +
    "and strategies should be removed.")
class ExternalPrivateQuestionsAndApprovalBypassStrategy : BaseExternalStrategy() {

    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SCREENING_QUESTIONS)
    }

    /**
     * The gate reads shared request state rather than anything stored in this class. Screens other
     * than the questions screen always pass.
     */
    override fun canGoForward(): Boolean {
        if (currentScreenType != ExternalOnboardingScreen.SCREENING_QUESTIONS) return true

        return ExternalOnboarding.requestAccess.allRequiredQuestionsAnswered
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel =
        when (targetScreen) {
            // Builds the private questions model and ExternalAlertPendingApprovalFragmentModel.
            // The paid and approval-gate strategies build the approval-only alert model instead.
            ExternalOnboardingScreen.SCREENING_QUESTIONS -> ExternalPrivateScreeningQuestionsFragmentModel(handler)
            ExternalOnboardingScreen.ALERT_PENDING_APPROVAL -> ExternalAlertPendingApprovalFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }

    override fun goForward() {
        when (currentScreenType) {
            ExternalOnboardingScreen.SCREENING_QUESTIONS -> navigateForwardTo(ExternalOnboardingScreen.ALERT_PENDING_APPROVAL)
            ExternalOnboardingScreen.ALERT_PENDING_APPROVAL -> {
                // Example: if bypassReturnTargetStrategy is NONE, leaving the alert hands control
                // to MEMBERSHIP_STATUS. With any other value the detour finishes through
                // finishBypass.
                when (bypassReturnTargetStrategy) {
                    ExternalOnboardingStrategy.NONE -> beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
                    else -> finishBypass()
                }
            }
            else -> super.goForward()
        }
    }

    /**
     * Defer the deep linking if the destination is local.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        return deepLinkContext.isForCurrentNetwork()
    }
}
