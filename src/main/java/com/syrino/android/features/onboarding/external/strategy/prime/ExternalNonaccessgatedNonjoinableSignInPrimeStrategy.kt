/*
 * Reuses the ExternalSignInPrimeStrategy flow unchanged and only swaps in the non-access-gated,
 * non-joinable sign-in model for the SIGN_IN screen, with every other screen's model coming from
 * the parent.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalNonaccessgatedNonjoinableSignInFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalNonaccessgatedNonjoinableSignInPrimeStrategy : ExternalSignInPrimeStrategy() {
    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel {
        // begin, navigation and back rules are all inherited; only this mapping differs.
        return when (targetScreen) {
            ExternalOnboardingScreen.SIGN_IN ->
                ExternalNonaccessgatedNonjoinableSignInFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }
}
