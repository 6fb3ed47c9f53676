package com.syrino.android.features.feed.screens

import com.syrino.android.features.feed.compose.cards.components.coursework.CompletionState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * After a one second delay, replaces a completed coursework state with
 * Completed(true). Any other state, or no state, is left as it is.
 */
class CourseworkCompletionMarker(
    private val model: PostDetailFragmentModel,
) {

    suspend fun mark() {
        // If the calling coroutine is cancelled during this delay, the state is never updated.
        delay(1000L)
        val flow = model.mutableCourseworkState
        // update reruns the lambda if the value changes concurrently, so the check and the
        // replacement apply together.
        flow.update { current ->
            if (current == null) current
            else if (current.completion is CompletionState.Completed) {
                current.copy(completion = CompletionState.Completed(true))
            } else current
        }
    }
}
