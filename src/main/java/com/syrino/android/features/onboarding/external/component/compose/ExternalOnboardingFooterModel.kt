package com.syrino.android.features.onboarding.external.component.compose

/**
 * Footer state of the compose onboarding screens: what the back button does.
 */
data class ExternalOnboardingFooterModel(
    val onBackClick: () -> Unit = {}
)
