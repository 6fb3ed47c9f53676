/*
 * Reuses the whole sign-in journey of ExternalSignInPrimeStrategy, including its back, forward,
 * deep-link and completion rules, and changes only which model backs the SIGN_IN screen.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSecretSignInFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * A sign-in strategy for secret networks. The
 * sign-in screen is different than other signin
 * strategies
 */
@Deprecated("As of Plans and Privacy project we " +
        "will be removing all privacy from the app, " +
        "and replacing it with a combination of `open`/" +
        "`plan access` and `isJoinable` checks.")
class ExternalSecretSignInStrategy : ExternalSignInPrimeStrategy() {
    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel =
        when (targetScreen) {
            // Only SIGN_IN gets the secret-network model. Every other screen falls through to the
            // parent's createViewModel, so a screen added there is served unchanged here.
            ExternalOnboardingScreen.SIGN_IN -> ExternalSecretSignInFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
}
