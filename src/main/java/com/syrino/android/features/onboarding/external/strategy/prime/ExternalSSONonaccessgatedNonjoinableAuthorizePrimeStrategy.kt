/*
 * Drives an SSO onboarding journey that opens on the SSO authorization screen, may pass through an
 * account-completion screen, and then hands off to another strategy. begin puts the user on
 * SSO_AUTH, createViewModel builds the model for the screen being shown, and goForward reads
 * currentScreenType to choose the next step. After SSO_AUTH, the current user's needsToConfirmName
 * decides whether SSO_COMPLETION is shown. Both paths end in advanceToCompletionOrMembership,
 * which picks the next strategy from the user's onboarding status.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.data.json.OnboardingStatus
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * SSO Non-Access Gated Authorize Prime Strategy
 * This flow starts from the SSO authorization page.
 */
class ExternalSSONonaccessgatedNonjoinableAuthorizePrimeStrategy : ExternalSignUpStrategy() {
    /**
     * The inherited fallback also returns false, because ExternalSignUpStrategy.canGoBack always
     * does, so back navigation is never allowed in this journey.
     */
    override fun canGoBack(): Boolean {
        return when(currentScreenType) {
            ExternalOnboardingScreen.SSO_AUTH,
            ExternalOnboardingScreen.SSO_COMPLETION -> false
            else -> super.canGoBack()
        }
    }

    override fun canGoForward(): Boolean {
        return true
    }

    /**
     * The from screen is ignored, so every entry starts at SSO_AUTH.
     */
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SSO_AUTH)
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel =
        when (targetScreen) {
            ExternalOnboardingScreen.SSO_AUTH -> ExternalSSOAuthFragmentModel(handler)
            ExternalOnboardingScreen.SSO_COMPLETION -> ExternalSSOFinishAccountCreationFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }

    override fun goForward() {
        when(currentScreenType) {
            ExternalOnboardingScreen.SSO_AUTH -> {
                clearNavigationHistory()
                if (User.current().needsToConfirmName) {
                    navigateForwardTo(ExternalOnboardingScreen.SSO_COMPLETION)
                } else {
                    advanceToCompletionOrMembership()
                }
            }
            ExternalOnboardingScreen.SSO_COMPLETION -> {
                clearNavigationHistory()
                advanceToCompletionOrMembership()
            }
            else -> super.goForward()
        }
    }

    /**
     * A user whose onboarding status is MEMBER goes straight to COMPLETION. Any other status value
     * goes to MEMBERSHIP_STATUS.
     */
    fun advanceToCompletionOrMembership() {
        if (User.current().getOnboardingStatus() == OnboardingStatus.MEMBER) {
            beginStrategy(ExternalOnboardingStrategy.COMPLETION)
        } else {
            beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
        }
    }
}
