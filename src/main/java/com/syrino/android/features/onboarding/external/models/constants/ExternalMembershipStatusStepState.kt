package com.syrino.android.features.onboarding.external.models.constants

/**
 * The state of one step on the membership status screen: whether it has started, is the step
 * being worked on (active), is done, or has run into trouble.
 */
enum class ExternalMembershipStatusStepState(
    val hasStarted: Boolean,
    val isActive: Boolean,
    val isComplete: Boolean,
    val isError: Boolean,
)
{
    NOT_STARTED(hasStarted = false, isActive = false, isComplete = false, isError = false),
    INCOMPLETE_ACTIVE(hasStarted = true, isActive = true, isComplete = false, isError = false),
    COMPLETE(hasStarted = true, isActive = false, isComplete = true, isError = false),
    COMPLETE_ACTIVE(hasStarted = true, isActive = true, isComplete = true, isError = false),
    TROUBLE(hasStarted = true, isActive = false, isComplete = false, isError = true),
    ERROR(hasStarted = true, isActive = false, isComplete = false, isError = true),
}
