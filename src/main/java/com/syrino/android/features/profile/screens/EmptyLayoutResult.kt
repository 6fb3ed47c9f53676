package com.syrino.android.features.profile.screens

/**
 * Completes at once without suspending, so callers awaiting it carry on immediately.
 */
class EmptyLayoutResult {
    // Suspend action that does nothing.
    suspend operator fun invoke() {
    }
}
