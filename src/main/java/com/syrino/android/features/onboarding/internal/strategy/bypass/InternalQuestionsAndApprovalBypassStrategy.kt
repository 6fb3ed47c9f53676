/*
 * Chains the two bypass detours. begin opens SCREENING_QUESTIONS, goForward moves from there to
 * ALERT_PENDING_APPROVAL, and leaving the alert either starts MEMBERSHIP_STATUS or calls
 * finishBypass, depending on bypassReturnTargetStrategy. Forward from the questions screen waits
 * until InternalOnboarding.requestAccess reports all required questions answered, while the alert
 * is never blocked. Both screens get their own view models here, and anything else goes to the
 * base strategy.
 */
package com.syrino.android.features.onboarding.internal.strategy.bypass

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class InternalQuestionsAndApprovalBypassStrategy : BaseInternalStrategy() {
    override fun begin(from: InternalOnboardingScreen) {
        navigateForwardTo(InternalOnboardingScreen.SCREENING_QUESTIONS)
    }

    /**
     * For example, on SCREENING_QUESTIONS with one required answer missing this returns false;
     * once allRequiredQuestionsAnswered is true it returns true and goForward leads to the alert.
     */
    override fun canGoForward(): Boolean = when (currentScreenType) {
        InternalOnboardingScreen.SCREENING_QUESTIONS -> InternalOnboarding.requestAccess.allRequiredQuestionsAnswered
        else -> true
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: InternalOnboardingScreen): BaseInternalOnboardingFragmentModel {
        return when (targetScreen) {
            InternalOnboardingScreen.SCREENING_QUESTIONS -> InternalScreeningQuestionsFragmentModel(handler)
            InternalOnboardingScreen.ALERT_PENDING_APPROVAL -> InternalAlertPendingApprovalOnlyFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            // The questions step never reads bypassReturnTargetStrategy; the return choice is made
            // only when leaving the alert.
            InternalOnboardingScreen.SCREENING_QUESTIONS -> navigateForwardTo(InternalOnboardingScreen.ALERT_PENDING_APPROVAL)
            InternalOnboardingScreen.ALERT_PENDING_APPROVAL -> when (bypassReturnTargetStrategy) {
                InternalOnboardingStrategy.NONE -> beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
                else -> finishBypass()
            }
            else -> super.goForward()
        }
    }
}
