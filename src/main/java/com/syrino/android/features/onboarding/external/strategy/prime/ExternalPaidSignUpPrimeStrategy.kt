/*
 * Runs the deprecated paid-network sign-up flow: plan selection unless payment is skipped, then
 * sign-up and profile photo, then either completion or the external gates strategy. Its canGoBack
 * and PLAN_SELECTION routing match ExternalInviteOnlySignUpPrimeStrategy. It differs only in how
 * begin chooses the first screen and in which flags skip the gates. State is read from
 * ExternalOnboarding.userCredentials, Network.current() and the AppSession membership status.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy.ExternalPaidNetworkSignUpFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The annotation only makes Kotlin warn at use sites; the class still behaves as written below.
 */
@Deprecated("As of Plans and Privacy project we will be removing all privacy from the app, and replacing it with a combination of `open`/`plan access` and `isJoinable` checks.")
class ExternalPaidSignUpPrimeStrategy : ExternalSignUpStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        // With skipNetworkPayment set, plan selection is skipped entirely. Unlike the invite-only
        // flow, no entry token or bundle check is made.
        if (ExternalOnboarding.userCredentials.skipNetworkPayment) {
            navigateForwardTo(ExternalOnboardingScreen.SIGN_UP)
            return
        }
        navigateForwardTo(ExternalOnboardingScreen.PLAN_SELECTION)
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
                // History is cleared before PROFILE_PHOTO is pushed, and canGoBack refuses back
                // from PROFILE_PHOTO in any case.
                clearNavigationHistory()
                navigateForwardTo(ExternalOnboardingScreen.PROFILE_PHOTO)
            }
            ExternalOnboardingScreen.PROFILE_PHOTO -> {
                // Only skipNetworkPayment skips the gates here; isDirectJoin is not consulted in
                // this flow.
                if (ExternalOnboarding.userCredentials.skipNetworkPayment) {
                    beginStrategy(ExternalOnboardingStrategy.COMPLETION)
                    return
                }
                beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
            }
            ExternalOnboardingScreen.PLAN_SELECTION -> {
                // A bundle switch routes on Network.current().isCurrent alone: true goes to the
                // gates, false to sign-up.
                if (ExternalOnboarding.userCredentials.isSwitchingBundles) {
                    if (Network.current().isCurrent) {
                        beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
                        return
                    }
                    navigateForwardTo(ExternalOnboardingScreen.SIGN_UP)
                    return
                }

                // For example, a PAID_BUNDLE_ARCHIVED problem makes this false and sends the user
                // to the gates, while no problem or any other problem leads to sign-up.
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
        // SIGN_UP uses the paid-network model; other screens use the base class's model.
        return when (targetScreen) {
            ExternalOnboardingScreen.SIGN_UP -> ExternalPaidNetworkSignUpFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }
}
