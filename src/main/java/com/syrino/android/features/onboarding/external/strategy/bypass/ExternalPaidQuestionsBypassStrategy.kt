/*
 * Runs a one-screen paid-access detour that collects screening questions and shows no approval
 * alert afterwards. begin opens SCREENING_QUESTIONS, and canGoForward blocks that screen until the
 * shared ExternalOnboarding.requestAccess has every required question answered. goForward then
 * leaves the detour directly. It starts the MEMBERSHIP_STATUS strategy when
 * bypassReturnTargetStrategy is NONE and calls finishBypass otherwise.
 */
package com.syrino.android.features.onboarding.external.strategy.bypass

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalPaidQuestionsBypassStrategy : BaseExternalStrategy() {

    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SCREENING_QUESTIONS)
    }

    /**
     * Screens other than the questions screen, including any inherited from the base, are never
     * blocked here.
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
            // Only the questions screen gets a model from this class; every other screen comes
            // from BaseExternalStrategy.
            ExternalOnboardingScreen.SCREENING_QUESTIONS -> ExternalPaidScreeningQuestionsFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }

    override fun goForward() {
        when (currentScreenType) {
            // Unlike the questions-and-approval variant, the return decision is made right after
            // the questions. This strategy never navigates to ALERT_PENDING_APPROVAL itself.
            ExternalOnboardingScreen.SCREENING_QUESTIONS -> {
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
