package com.syrino.android.features.profile.screens

/**
 * Completes at once without suspending, so callers awaiting it carry on immediately.
 */
class NoOpSuspendAction {
    // Suspend action that does nothing.
    suspend operator fun invoke() {
    }
}
