package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The sign-in screen's ways out to other flows. Each runs as a bypass strategy on the onboarding
 * navigator: a provider sign-in goes on to onboarding completion, the password reset comes back
 * to the strategy that started it.
 */
object ExternalSignInBypasses
{
    fun initiateGoogleLogin(handler: SubscriptionHandler) = beginProviderLogin(ExternalOnboardingStrategy.GOOGLE_AUTH)

    fun initiateFacebookLogin(handler: SubscriptionHandler) = beginProviderLogin(ExternalOnboardingStrategy.FACEBOOK_AUTH)

    fun initiateLinkedInLogin(handler: SubscriptionHandler) = beginProviderLogin(ExternalOnboardingStrategy.LINKEDIN_AUTH)

    fun presentResetPasswordEmailDialog(handler: SubscriptionHandler)
    {
        ExternalOnboarding.navigator.beginBypassStrategy(ExternalOnboardingStrategy.FORGOT_PASSWORD, ExternalOnboardingScreen.NONE)
    }

    private fun beginProviderLogin(strategy: ExternalOnboardingStrategy)
    {
        ExternalOnboarding.navigator.beginBypassStrategy(strategy, ExternalOnboardingScreen.NONE, ExternalOnboardingStrategy.COMPLETION)
    }
}
