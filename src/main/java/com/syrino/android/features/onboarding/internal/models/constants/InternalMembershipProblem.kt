package com.syrino.android.features.onboarding.internal.models.constants

/**
 * What stands between the user and the bundle being bought through internal onboarding, as
 * diagnosed by InternalMembershipStatus. NONE means the bundle is already held.
 */
enum class InternalMembershipProblem {
  NONE,
  UNKNOWN,
  STALE_MEMBERSHIP_STATUS,
  STARTING_NEW_INTERNAL_ONBOARDING_SESSION,
  PAID_BUNDLE_UNAVAILABLE,
  PAID_BUNDLE_ARCHIVED,
  PAID_GATELESS_PENDING_PAYMENT,
  PAID_QUESTIONS_UNANSWERED,
  PAID_QUESTIONS_PENDING_PAYMENT,
  PAID_APPROVAL_PENDING,
  PAID_APPROVAL_PENDING_PAYMENT,
  PAID_APPROVAL_DENIED,
  PAID_QUESTIONS_AND_APPROVAL_UNANSWERED,
  PAID_QUESTIONS_AND_APPROVAL_PENDING,
  QUESTIONS_AND_APPROVAL_PENDING_PAYMENT,
  PAID_QUESTIONS_AND_APPROVAL_DENIED,
}
