package com.syrino.android.features.onboarding.internal.models.constants

/**
 * The state of one step on the internal membership status screen: whether it has started, is the
 * step being worked on (active), is done, or has run into trouble.
 */
enum class InternalMembershipStatusStepState(
  val hasStarted: Boolean,
  private val active: Boolean,
  private val complete: Boolean,
  private val error: Boolean,
) {
  NOT_STARTED(hasStarted = false, active = false, complete = false, error = false),
  INCOMPLETE_ACTIVE(hasStarted = true, active = true, complete = false, error = false),
  COMPLETE(hasStarted = true, active = false, complete = true, error = false),
  COMPLETE_ACTIVE(hasStarted = true, active = true, complete = true, error = false),
  TROUBLE(hasStarted = true, active = false, complete = false, error = true),
  ERROR(hasStarted = true, active = false, complete = false, error = true);

  fun isActive() = active

  fun isComplete() = complete

  fun isError() = error
}
