/*
 * Although it extends ExternalSignUpStrategy, this flow shows only the sign-in screen and then
 * hands off to the completion strategy. It uses the same non-access-gated, non-joinable sign-in
 * model as ExternalNonaccessgatedNonjoinableSignInPrimeStrategy.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalNonaccessgatedNonjoinableSignInFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalNonaccessgatedNonjoinableSignUpPrimeStrategy : ExternalSignUpStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        // begin ignores its origin and always opens SIGN_IN.
        navigateForwardTo(ExternalOnboardingScreen.SIGN_IN)
    }

    override fun canGoForward(): Boolean = true

    override fun goForward() {
        when (currentScreenType) {
            // A finished sign-in goes straight to completion; other screens defer to the parent.
            ExternalOnboardingScreen.SIGN_IN -> {
                beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            }
            else -> super.goForward()
        }
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel {
        // Only SIGN_IN is mapped here; SIGN_UP and every other screen come from the base class.
        return when (targetScreen) {
            ExternalOnboardingScreen.SIGN_IN ->
                ExternalNonaccessgatedNonjoinableSignInFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }
}
