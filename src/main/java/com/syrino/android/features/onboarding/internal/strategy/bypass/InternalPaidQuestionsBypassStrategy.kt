/*
 * Runs the screening questions as a one-screen detour. begin opens SCREENING_QUESTIONS, and
 * canGoForward keeps the user there until InternalOnboarding.requestAccess reports every required
 * question answered. goForward from that screen then starts MEMBERSHIP_STATUS or calls
 * finishBypass, chosen by bypassReturnTargetStrategy. View models and forward moves for other
 * screens come from the base strategy.
 */
package com.syrino.android.features.onboarding.internal.strategy.bypass

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class InternalPaidQuestionsBypassStrategy : BaseInternalStrategy() {
    override fun begin(from: InternalOnboardingScreen) {
        navigateForwardTo(InternalOnboardingScreen.SCREENING_QUESTIONS)
    }

    /**
     * The gate is read from shared InternalOnboarding state on each call, so it follows answers
     * given after the screen opened; other screens are never blocked.
     */
    override fun canGoForward(): Boolean = when (currentScreenType) {
        InternalOnboardingScreen.SCREENING_QUESTIONS -> InternalOnboarding.requestAccess.allRequiredQuestionsAnswered
        else -> true
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: InternalOnboardingScreen): BaseInternalOnboardingFragmentModel {
        return when (targetScreen) {
            InternalOnboardingScreen.SCREENING_QUESTIONS -> InternalScreeningQuestionsFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            // The exit rule matches the approval-gate bypass: NONE continues into the membership
            // status strategy, and any other return target ends the detour through finishBypass.
            InternalOnboardingScreen.SCREENING_QUESTIONS -> when (bypassReturnTargetStrategy) {
                InternalOnboardingStrategy.NONE -> beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
                else -> finishBypass()
            }
            else -> super.goForward()
        }
    }
}
