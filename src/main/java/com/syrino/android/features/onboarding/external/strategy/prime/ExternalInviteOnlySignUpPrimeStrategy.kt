/*
 * Runs the invite-only sign-up part of external onboarding as a screen-by-screen state machine on
 * top of ExternalSignUpStrategy. begin picks the first screen. goForward moves from the current
 * screen to the next one or hands off to another strategy. canGoBack blocks back navigation on
 * certain screens, and createViewModel supplies the sign-up model. Each decision reads shared
 * state from ExternalOnboarding.userCredentials, Network and AppSession, along with the base
 * class's screenStack and currentScreenType.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy.ExternalInviteOnlySignUpFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalInviteOnlySignUpPrimeStrategy : ExternalSignUpStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        // Redirect to Plan Selection if there isn't an Entry Code
        val hasEntryCode = ExternalOnboarding.userCredentials.hasEntryToken()
        val hasBundles = Network.intermediate(true).hasBundles()

        // Plan selection is shown only when there is no entry token and bundles exist. With a
        // token, or with no bundles, the user goes straight to sign-up.
        if (!hasEntryCode && hasBundles) {
            navigateForwardTo(ExternalOnboardingScreen.PLAN_SELECTION)
            return
        }

        navigateForwardTo(ExternalOnboardingScreen.SIGN_UP)
    }

    override fun canGoForward(): Boolean = true

    override fun canGoBack(): Boolean {
        when (currentScreenType) {
            ExternalOnboardingScreen.PAYMENT_CONFIRMATION -> {
                // Going back is only allowed when the screen before this one was the profile photo
                val previousScreen = screenStack.takeLast(2).firstOrNull() ?: return false
                return when (previousScreen) {
                    ExternalOnboardingScreen.PROFILE_PHOTO -> true
                    else -> false
                }
            }
            ExternalOnboardingScreen.PROFILE_PHOTO -> {
                return false
            }
            ExternalOnboardingScreen.PLAN_SELECTION -> {
                return false
            }
            else -> return super.canGoBack()
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            ExternalOnboardingScreen.SIGN_UP -> {
                // History is cleared before PROFILE_PHOTO is pushed, and canGoBack also refuses
                // back from PROFILE_PHOTO.
                clearNavigationHistory()
                navigateForwardTo(ExternalOnboardingScreen.PROFILE_PHOTO)
            }
            ExternalOnboardingScreen.PROFILE_PHOTO -> {
                // Either flag sends the user to completion and skips the external gates.
                if (ExternalOnboarding.userCredentials.skipNetworkPayment || ExternalOnboarding.userCredentials.isDirectJoin) {
                    beginStrategy(ExternalOnboardingStrategy.COMPLETION)
                    return
                }
                beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
            }
            ExternalOnboardingScreen.PLAN_SELECTION -> {
                // When bundles are being switched, the membership problem check below is skipped.
                // Network.current().isCurrent alone chooses the gates over sign-up.
                if (ExternalOnboarding.userCredentials.isSwitchingBundles) {
                    if (Network.current().isCurrent) {
                        beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
                        return
                    }
                    navigateForwardTo(ExternalOnboardingScreen.SIGN_UP)
                    return
                }

                // True unless the membership problem is PAID_BUNDLE_ARCHIVED or
                // PAID_BUNDLE_UNAVAILABLE; any other problem, or none, still leads to sign-up.
                val bundleValidAndCurrentUserNotAdmin = AppSession.getMembershipStatus().problem != ExternalMembershipProblem.PAID_BUNDLE_ARCHIVED &&
                        AppSession.getMembershipStatus().problem != ExternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE

                if (bundleValidAndCurrentUserNotAdmin) {
                    navigateForwardTo(ExternalOnboardingScreen.SIGN_UP)
                    return
                }
                // Archived or unavailable bundle: hand off to the external gates
                beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
            }
            else -> super.goForward()
        }
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel {
        // Only SIGN_UP gets a strategy-specific model; every other screen falls back to the base
        // class.
        return when (targetScreen) {
            ExternalOnboardingScreen.SIGN_UP -> ExternalInviteOnlySignUpFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }
}
