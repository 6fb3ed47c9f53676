package com.syrino.android.data.constants

/**
 * Constants to represent different criteria for determining when a lesson is complete
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CompletionCriteria {
    /**
     * These string constants act as an enum. SOURCE retention means the annotation is discarded at
     * compile time.
     */
    companion object {
        const val NONE = "none"
        const val VISITED = "visited"
        const val VIDEO = "video"
        const val BUTTON = "button"
        const val MINIMUM_CORRECT_PERCENTAGE = "minimum_correct_percentage"
    }
}
