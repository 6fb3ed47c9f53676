package com.syrino.android.features.onboarding.external.models

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/**
 * Hands what a screen collected to the screens after it: the values go to the shared onboarding
 * state (credentials and network registration) that those screens read.
 */
object ExternalOnboardingNavigationCoordinator
{
    /** The screen that last handed over a result, NONE before any did. */
    var lastScreen: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE
        private set

    fun setResultNetworkName(name: String)
    {
        ExternalOnboarding.networkRegistration.name = name
    }

    fun setResultEmail(email: String)
    {
        ExternalOnboarding.userCredentials.email = email
    }

    fun setLastScreen(screen: ExternalOnboardingScreen)
    {
        lastScreen = screen
    }
}
