package com.syrino.android.features.feed.compose.cards.components.coursework

/**
 * Unified coursework state driving all visual variants: completion header,
 * completion prompt, next-lesson card and inline quiz.
 */
data class CourseworkModel(
    val completion: CompletionState,

    /** Prompt title. */
    val promptTitle: String? = null,

    /** Secondary prompt line. */
    val promptSubtitle: String? = null,
    /** True when the subtitle should be rendered emphasized. */
    val promptSubtitleEmphasized: Boolean = false,

    val showPassCriteria: Int? = null,

    val nextLesson: NextLessonModel? = null,

    /** Whether this is the last lesson in the course. */
    val isLastItem: Boolean = false,

    val isLoading: Boolean = false,
    val isError: Boolean = false,

    /** Inline quiz state, if any. */
    val quiz: QuizState? = null,
)
