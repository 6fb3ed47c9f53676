package com.syrino.android.features.onboarding.external.models

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/**
 * Moves the onboarding on from a screen through the strategy the navigator shows now.
 */
object ExternalOnboardingScreenConnector
{
    /** Opens the given screen on top of the current one. */
    fun navigateToScreen(screen: ExternalOnboardingScreen)
    {
        ExternalOnboarding.navigator.currentStrategy.navigateForwardTo(screen)
    }
}
