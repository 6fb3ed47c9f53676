/*
 * Routes a sign-up flow through plan selection, account creation and a profile photo, then hands
 * off to a completion, membership-status or gates strategy. begin skips plan selection when
 * network payment is skipped. goForward picks the next screen or strategy from the flags on
 * ExternalOnboarding.userCredentials and from AppSession.membershipStatus. canGoBack keeps the
 * user from leaving plan selection or the profile photo. Sign-up history is cleared on the way to
 * the profile photo, so the flow cannot be unwound back into sign-up.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy.ExternalAccessGatedNonjoinableSignUpFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalAccessGatedJoinableSignUpPrimeStrategy : ExternalSignUpStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        // When skipNetworkPayment is set, plan selection is bypassed and the flow opens on
        // SIGN_UP.
        if(ExternalOnboarding.userCredentials.skipNetworkPayment)
            navigateForwardTo(ExternalOnboardingScreen.SIGN_UP)
        else
            navigateForwardTo(ExternalOnboardingScreen.PLAN_SELECTION)
    }

    override fun canGoBack(): Boolean
    {
        val goBack = when (currentScreenType)
        {
            ExternalOnboardingScreen.PLAN_SELECTION -> false
            ExternalOnboardingScreen.PROFILE_PHOTO -> false
            ExternalOnboardingScreen.PAYMENT_CONFIRMATION ->
            {
                //Going back is only allowed when the second-to-last screen on the stack is the profile photo
                val delta = screenStack.takeLast(2).firstOrNull()
                // On a one-entry stack, takeLast(2) returns that single entry, and on an empty
                // stack firstOrNull gives null, so both cases refuse back; for example, [SIGN_UP,
                // PROFILE_PHOTO, PAYMENT_CONFIRMATION] yields PROFILE_PHOTO, which allows back.
                delta == ExternalOnboardingScreen.PROFILE_PHOTO
            }
            else -> super.canGoBack()
        }
        return goBack
    }

    override fun canGoForward(): Boolean = true

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel
    {
        return when (targetScreen) {
            ExternalOnboardingScreen.SIGN_UP -> ExternalAccessGatedNonjoinableSignUpFragmentModel(
                handler
            )
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward()
    {
        when (currentScreenType)
        {
            ExternalOnboardingScreen.PLAN_SELECTION ->
                when
                {
                    // Branch order matters: direct join is tested first, so a direct joiner who is
                    // also switching bundles goes to MEMBERSHIP_STATUS and never reaches the
                    // Network.current() check below.
                    ExternalOnboarding.userCredentials.isDirectJoin->
                    {
                        if (ExternalOnboarding.userCredentials.isSwitchingBundles ||
                            AppSession.membershipStatus.isSwitchingBundles)
                        {
                            beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
                        }
                        else
                        {
                            navigateForwardTo(ExternalOnboardingScreen.SIGN_UP)
                        }
                    }
                    ExternalOnboarding.userCredentials.isSwitchingBundles ->
                    {
                        // A bundle switch where Network.current().isCurrent is true starts the
                        // gates strategy, and return skips the sign-up step; otherwise sign-up
                        // follows.
                        if(Network.current().isCurrent)
                        {
                            beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
                            return
                        }
                        navigateForwardTo(ExternalOnboardingScreen.SIGN_UP)
                    }
                    // This branch is reached only when neither direct join nor bundle switching
                    // applies; an archived or unavailable paid bundle then sends the user to the
                    // gates strategy instead of sign-up.
                    AppSession.membershipStatus.problem == ExternalMembershipProblem.PAID_BUNDLE_ARCHIVED ||
                    AppSession.membershipStatus.problem == ExternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE ->
                    {
                        beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
                    }
                    else -> navigateForwardTo(ExternalOnboardingScreen.SIGN_UP)
                }
            ExternalOnboardingScreen.PROFILE_PHOTO ->
            {
                if (ExternalOnboarding.userCredentials.skipNetworkPayment ||
                    ExternalOnboarding.userCredentials.isDirectJoin)
                    // Direct joiners finish here just like users who skipped payment, while
                    // everyone else goes through the gates strategy.
                    beginStrategy(ExternalOnboardingStrategy.COMPLETION)
                else
                    beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
            }
            ExternalOnboardingScreen.SIGN_UP ->
            {
                // History is cleared before the profile photo, and canGoBack refuses to leave
                // PROFILE_PHOTO, so the user cannot return to the sign-up form.
                clearNavigationHistory()
                navigateForwardTo(ExternalOnboardingScreen.PROFILE_PHOTO)
            }
            else -> super.goForward()
        }
    }
}
