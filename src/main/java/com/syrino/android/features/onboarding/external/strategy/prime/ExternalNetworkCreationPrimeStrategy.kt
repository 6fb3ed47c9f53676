/*
 * Runs the flow for a user creating a new network: sign-up, profile photo, network category and
 * network name, then a hand-off to the completion strategy. It extends BaseExternalStrategy
 * directly and writes into the shared ExternalOnboarding.userCredentials. Completion is started
 * through ExternalOnboarding.navigator.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkCreateSignUpFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalNetworkCreationPrimeStrategy : BaseExternalStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        // Entering from NETWORK_CATEGORY resumes at that screen and keeps the existing
        // credentials. Any other origin wipes the credentials and starts at sign-up.
        when (from) {
            ExternalOnboardingScreen.NETWORK_CATEGORY ->
                navigateForwardTo(ExternalOnboardingScreen.NETWORK_CATEGORY)
            else -> {
                // Clear any stored user credentials before starting sign-up
                ExternalOnboarding.userCredentials.clear()
                navigateForwardTo(ExternalOnboardingScreen.SIGN_UP)
            }
        }
    }

    override fun canGoForward(): Boolean = true

    override fun goForward() {
        when (currentScreenType) {
            ExternalOnboardingScreen.SIGN_UP -> {
                // Any avatar left in the shared credentials is dropped before the profile photo
                // step.
                ExternalOnboarding.userCredentials.avatarBitmap = null
                navigateForwardTo(ExternalOnboardingScreen.PROFILE_PHOTO)
            }
            ExternalOnboardingScreen.PROFILE_PHOTO ->
                navigateForwardTo(ExternalOnboardingScreen.NETWORK_CATEGORY)
            ExternalOnboardingScreen.NETWORK_CATEGORY ->
                navigateForwardTo(ExternalOnboardingScreen.NETWORK_NAME)
            ExternalOnboardingScreen.NETWORK_NAME -> {
                // Completion is started through ExternalOnboarding.navigator rather than the
                // inherited beginStrategy that the other strategies call.
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            }
            else -> super.goForward()
        }
    }

    /**
     * This flow never asks for deep links to be deferred.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext) = false

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel {
        // Only SIGN_UP gets the network-creation model; other screens use the base class's model.
        return when(targetScreen) {
            ExternalOnboardingScreen.SIGN_UP -> ExternalNetworkCreateSignUpFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }
}
