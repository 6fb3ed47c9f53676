package com.syrino.android.features.feed.screens

/**
 * Suspends for as long as the dirty flow keeps emitting, so run it in a coroutine of its own.
 */
suspend fun PostFragment.collectDirtyState() {
    // Refresh the menu whenever the draft's dirty state changes
    getCurrentDraft().isDirtyFlow.collect { _ ->
        requireActivity().invalidateOptionsMenu()
    }
}
