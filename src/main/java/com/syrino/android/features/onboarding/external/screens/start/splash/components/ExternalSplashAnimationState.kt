package com.syrino.android.features.onboarding.external.screens.start.splash.components

/**
 * Steps of the splash fade-out, in the order they happen.
 */
enum class ExternalSplashAnimationState
{
    NONE,
    BEGIN_FADE,
    FADING,
    COMPLETE
}
