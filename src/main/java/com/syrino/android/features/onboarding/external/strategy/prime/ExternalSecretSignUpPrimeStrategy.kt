/*
 * Runs a two-screen sign-up journey for secret networks. begin opens SIGN_UP, goForward moves from
 * SIGN_UP to PROFILE_PHOTO and from PROFILE_PHOTO to the completion strategy, and createViewModel
 * builds the model for each of those two screens. Back navigation is never allowed, because
 * canGoBack is inherited from ExternalSignUpStrategy, which returns false. Deep-link deferral also
 * comes from that class.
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

@Deprecated("As of Plans and Privacy project we " +
        "will be removing all privacy from the app, " +
        "and replacing it with a combination of `open`/" +
        "`plan access` and `isJoinable` checks.")
/**
 * The strategy for sign up in a secret network.
 */
class ExternalSecretSignUpPrimeStrategy : ExternalSignUpStrategy() {
    override fun canGoForward(): Boolean {
        return true
    }

    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SIGN_UP)
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel =
        when (targetScreen) {
            // A new EmailVerificationServiceImpl is constructed each time the sign-up model is
            // created.
            ExternalOnboardingScreen.SIGN_UP -> ExternalNetworkJoinSignUpFragmentModel(
                handler, EmailVerificationServiceImpl()
            )
            ExternalOnboardingScreen.PROFILE_PHOTO -> ExternalProfilePhotoFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }

    override fun goForward() {
        when (currentScreenType) {
            ExternalOnboardingScreen.SIGN_UP -> {
                // Unlike the SSO strategy, this one clears the history after navigating to
                // PROFILE_PHOTO rather than before.
                navigateForwardTo(ExternalOnboardingScreen.PROFILE_PHOTO)
                clearNavigationHistory()
            }
            ExternalOnboardingScreen.PROFILE_PHOTO -> {
                // Completion is started through ExternalOnboarding.navigator instead of the
                // inherited beginStrategy helper.
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            }
            else -> super.goForward()
        }
    }
}
