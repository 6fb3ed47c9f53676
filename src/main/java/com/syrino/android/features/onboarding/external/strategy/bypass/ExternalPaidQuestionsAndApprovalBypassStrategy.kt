/*
 * Runs a two-screen paid-access detour: screening questions first, then the pending-approval
 * alert. begin opens SCREENING_QUESTIONS, and canGoForward holds the user there until the shared
 * ExternalOnboarding.requestAccess reports that all required questions are answered. goForward
 * then moves to ALERT_PENDING_APPROVAL. Leaving the alert either starts the MEMBERSHIP_STATUS
 * strategy or calls finishBypass, depending on bypassReturnTargetStrategy. Screens not handled
 * here fall through to BaseExternalStrategy.
 */
package com.syrino.android.features.onboarding.external.strategy.bypass

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalPaidQuestionsAndApprovalBypassStrategy : BaseExternalStrategy() {

    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SCREENING_QUESTIONS)
    }

    /**
     * Only the questions screen is gated. The alert and any inherited screen always allow forward
     * movement.
     */
    override fun canGoForward(): Boolean {
        if (currentScreenType != ExternalOnboardingScreen.SCREENING_QUESTIONS) return true

        // This class keeps no state of its own. The answer comes from the shared request object,
        // so whatever updates it elsewhere decides whether forward is allowed.
        return ExternalOnboarding.requestAccess.allRequiredQuestionsAnswered
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel =
        when (targetScreen) {
            // Both screens use paid-specific models. The private variant builds different
            // questions and alert models.
            ExternalOnboardingScreen.SCREENING_QUESTIONS -> ExternalPaidScreeningQuestionsFragmentModel(handler)
            ExternalOnboardingScreen.ALERT_PENDING_APPROVAL -> ExternalAlertPendingApprovalOnlyFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }

    override fun goForward() {
        when (currentScreenType) {
            ExternalOnboardingScreen.SCREENING_QUESTIONS -> navigateForwardTo(ExternalOnboardingScreen.ALERT_PENDING_APPROVAL)
            // Example: if bypassReturnTargetStrategy is NONE, leaving the alert begins
            // MEMBERSHIP_STATUS. Any other value ends the detour through finishBypass.
            ExternalOnboardingScreen.ALERT_PENDING_APPROVAL -> {
                when (bypassReturnTargetStrategy) {
                    ExternalOnboardingStrategy.NONE -> {
                        beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
                    }
                    else -> {
                        finishBypass()
                    }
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
