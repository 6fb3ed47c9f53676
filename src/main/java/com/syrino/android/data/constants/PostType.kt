/*
 * Declares the post-type strings and maps each type to a singular or plural label resource. Both
 * lookup functions share the same branch set and fall back to a default label for anything
 * unmatched. This fallback covers the empty type, COURSE and any string the server sends that is
 * not listed here. The StringDef has SOURCE retention, so it only guides lint and does not
 * restrict values at runtime.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    PostType.EMPTY,
    PostType.INTRODUCTION,
    PostType.SIMPLE_POST,
    PostType.ARTICLE,
    PostType.QUIZ,
    PostType.POLL,
    PostType.PROMPT,
    PostType.EVENT,
    PostType.SPACE_PAGE,
    PostType.EVENT_PAGE
)
annotation class PostType {
    companion object {
        const val EMPTY: String = ""
        const val INTRODUCTION: String = "introduction"
        /**
         * The wire value for SIMPLE_POST is "tip", so code comparing raw strings must use the
         * constant rather than its name.
         */
        const val SIMPLE_POST: String = "tip"
        const val ARTICLE: String = "article"
        const val QUIZ: String = "quiz"
        const val POLL: String = "poll"
        const val PROMPT: String = "prompt"
        const val EVENT: String = "event"
        const val SPACE_PAGE: String = "space_page"
        const val EVENT_PAGE: String = "event_page"
        /**
         * COURSE is outside the StringDef list, so lint does not accept it where a
         * PostType-annotated string is expected, and neither lookup function has a branch for it.
         */
        const val COURSE: String = "course"

        /**
         * EMPTY and COURSE reach else and get R.string.label_default, for example
         * getDisplayString("course") returns the default label.
         */
        fun getDisplayString(type: String): MNString {
            return when (type) {
                ARTICLE -> MNString.fromStringRes(R.string.label_article)
                QUIZ -> MNString.fromStringRes(R.string.label_quiz)
                POLL -> MNString.fromStringRes(R.string.label_poll)
                SIMPLE_POST -> MNString.fromStringRes(R.string.label_simple_post)
                PROMPT -> MNString.fromStringRes(R.string.label_prompt)
                EVENT -> MNString.fromStringRes(R.string.label_event)
                SPACE_PAGE -> MNString.fromStringRes(R.string.label_space_page)
                EVENT_PAGE -> MNString.fromStringRes(R.string.label_event_page)
                INTRODUCTION -> MNString.fromStringRes(R.string.label_introduction)
                else -> MNString.fromStringRes(R.string.label_default)
            }
        }

        /**
         * SPACE_PAGE and EVENT_PAGE reuse the same resources as the singular function, so their
         * plural and singular labels come out the same. Every other listed type has its own plural
         * resource.
         */
        fun getPluralDisplayString(type: String): MNString {
            return when (type) {
                ARTICLE -> MNString.fromStringRes(R.string.label_article_plural)
                QUIZ -> MNString.fromStringRes(R.string.label_quiz_plural)
                POLL -> MNString.fromStringRes(R.string.label_poll_plural)
                SIMPLE_POST -> MNString.fromStringRes(R.string.label_simple_post_plural)
                PROMPT -> MNString.fromStringRes(R.string.label_prompt_plural)
                EVENT -> MNString.fromStringRes(R.string.label_event_plural)
                SPACE_PAGE -> MNString.fromStringRes(R.string.label_space_page)
                EVENT_PAGE -> MNString.fromStringRes(R.string.label_event_page)
                INTRODUCTION -> MNString.fromStringRes(R.string.label_introduction_plural)
                else -> MNString.fromStringRes(R.string.label_default_plural)
            }
        }
    }
}
