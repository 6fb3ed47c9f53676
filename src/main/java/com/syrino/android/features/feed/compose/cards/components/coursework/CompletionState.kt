package com.syrino.android.features.feed.compose.cards.components.coursework

/**
 * State model for the completion header shown at the top of the coursework section.
 *
 * - [Completed]: the item is complete; [Completed.showNextLesson] tells whether the next lesson is shown.
 * - [Incomplete]: not yet complete; displays [Incomplete.criteria].
 */
sealed class CompletionState {
    /**
     * Defaults to false, so a bare Completed() hides the next lesson.
     */
    data class Completed(val showNextLesson: Boolean = false) : CompletionState()
    /**
     * The criteria text is shown as given.
     */
    data class Incomplete(val criteria: String) : CompletionState()
}
