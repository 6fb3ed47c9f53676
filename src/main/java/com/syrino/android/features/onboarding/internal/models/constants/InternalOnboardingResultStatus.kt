package com.syrino.android.features.onboarding.internal.models.constants

/**
 * How an internal onboarding session (buying a plan from inside the app) ended, as handed to
 * InternalOnboarding.onInternalOnboardingExitResults.
 */
enum class InternalOnboardingResultStatus {
  COMPLETED,
  PLAN_PURCHASED,
  CANCELED,
  DISMISSED,
  ERROR,
}
