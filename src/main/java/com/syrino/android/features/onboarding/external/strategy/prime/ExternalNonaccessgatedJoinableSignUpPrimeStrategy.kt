/*
 * Handles sign-up for a network the user can join without access gates: sign-up, then profile
 * photo, then the completion strategy. Navigation goes through the inherited
 * ExternalSignUpStrategy helpers, and completion is started through ExternalOnboarding.navigator.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.features.emailverification.services.EmailVerificationServiceImpl
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalNonaccessgatedJoinableSignUpPrimeStrategy : ExternalSignUpStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SIGN_UP)
    }

    override fun canGoForward(): Boolean = true

    /**
     * Screens other than these two defer to ExternalSignUpStrategy.goForward.
     */
    override fun goForward() {
        when (currentScreenType) {
            ExternalOnboardingScreen.SIGN_UP -> {
                // PROFILE_PHOTO is pushed first and history is cleared afterwards, which is the
                // reverse of the order used by the invite-only and paid strategies.
                navigateForwardTo(ExternalOnboardingScreen.PROFILE_PHOTO)
                clearNavigationHistory()
            }
            ExternalOnboardingScreen.PROFILE_PHOTO -> {
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            }
            else -> super.goForward()
        }
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel {
        return when (targetScreen) {
            // A new EmailVerificationServiceImpl is created for each sign-up model.
            ExternalOnboardingScreen.SIGN_UP ->
                ExternalNetworkJoinSignUpFragmentModel(handler, EmailVerificationServiceImpl())
            // PROFILE_PHOTO gets its model here instead of from the base class; other screens
            // still fall back to the base class.
            ExternalOnboardingScreen.PROFILE_PHOTO ->
                ExternalProfilePhotoFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }
}
