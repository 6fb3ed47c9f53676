/*
 * Runs the deprecated private-network sign-up flow: sign-up, then profile photo, then one of two
 * paths. Users who already have a network membership go to completion; everyone else bypasses into
 * the private questions and approval strategy. This class supplies its own models for both sign-up
 * and profile photo, and it reads membership from User.current().
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy.ExternalPrivateNetworkSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

@Deprecated("As of Plans and Privacy project, all Private networks and spaces will be migrated to Paid, and as such no longer exist as a concept. Once this migration takes place all private-related wiring and strategies should be removed.")
class ExternalPrivateSignUpPrimeStrategy : ExternalSignUpStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SIGN_UP)
    }

    override fun canGoForward(): Boolean = true

    override fun goForward() {
        when (currentScreenType) {
            ExternalOnboardingScreen.SIGN_UP -> {
                navigateForwardTo(ExternalOnboardingScreen.PROFILE_PHOTO)
                // History is cleared only after PROFILE_PHOTO has been pushed.
                clearNavigationHistory()
            }
            ExternalOnboardingScreen.PROFILE_PHOTO -> {
                // Membership is read when the profile photo step finishes, so a user already in
                // the network goes straight to completion.
                if (User.current().hasNetworkMembership) {
                    beginStrategy(ExternalOnboardingStrategy.COMPLETION)
                    return
                }
                // beginBypassStrategy receives the questions-and-approval strategy, then the
                // MEMBERSHIP_STATUS screen, then the MEMBERSHIP_STATUS strategy, in this order.
                beginBypassStrategy(
                    ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL,
                    ExternalOnboardingScreen.MEMBERSHIP_STATUS,
                    ExternalOnboardingStrategy.MEMBERSHIP_STATUS
                )
            }
            else -> super.goForward()
        }
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel {
        // Both SIGN_UP and PROFILE_PHOTO get their models from this class; any other screen uses
        // the base class's model.
        return when (targetScreen) {
            ExternalOnboardingScreen.SIGN_UP -> ExternalPrivateNetworkSignUpFragmentModel(handler)
            ExternalOnboardingScreen.PROFILE_PHOTO -> ExternalProfilePhotoFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }
}
