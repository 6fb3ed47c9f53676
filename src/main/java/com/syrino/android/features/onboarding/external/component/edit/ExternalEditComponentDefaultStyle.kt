package com.syrino.android.features.onboarding.external.component.edit

/**
 * State: Default. The onboarding look unchanged, for fields that are neither focused nor showing
 * a result.
 */
abstract class ExternalEditComponentDefaultStyle : ExternalEditComponentOnboardingStyle()
