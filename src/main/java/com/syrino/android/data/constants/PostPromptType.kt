/*
 * Declares the prompt-type strings a post can carry and offers checks for the course-related ones.
 * The StringDef has SOURCE retention, so the set is checked by lint when compiling and leaves no
 * trace at runtime.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.extensions.isEqualAny

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@StringDef(PostPromptType.NONE, PostPromptType.INTRODUCTION, PostPromptType.COURSE_OVERVIEW, PostPromptType.COURSE_SECTION, PostPromptType.COURSE_LESSON, PostPromptType.COURSE_QUIZ)
annotation class PostPromptType {
    companion object {
        const val NONE: String = ""
        const val INTRODUCTION: String = "introduction"
        const val COURSE_OVERVIEW = "course_overview"
        const val COURSE_SECTION = "course_section"
        const val COURSE_LESSON = "course_lesson"
        const val COURSE_QUIZ = "course_quiz"

        /**
         * Passes the four course constants to isEqualAny, so NONE, INTRODUCTION and any other
         * string are never treated as course items.
         */
        fun isCourseItem(promptType: String): Boolean {
            return promptType.isEqualAny(COURSE_OVERVIEW, COURSE_SECTION, COURSE_LESSON, COURSE_QUIZ)
        }

        /**
         * This check and the ones below use exact, case-sensitive string equality, so a value such
         * as "Course_Quiz" matches none of them.
         */
        fun isOverview(promptType: String): Boolean {
            return promptType == COURSE_OVERVIEW
        }

        fun isSection(promptType: String): Boolean {
            return promptType == COURSE_SECTION
        }

        fun isLesson(promptType: String): Boolean {
            return promptType == COURSE_LESSON
        }

        fun isQuiz(promptType: String): Boolean {
            return promptType == COURSE_QUIZ
        }
    }
}
