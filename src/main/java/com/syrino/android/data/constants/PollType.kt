/*
 * Declares the allowed poll-type strings, which lint checks against the StringDef set at compile
 * time only because retention is SOURCE. It also derives two related strings from a type.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    PollType.NONE,
    PollType.MULTIPLE_CHOICE,
    PollType.HOT_COLD,
    PollType.PERCENTAGE
)
annotation class PollType {
    companion object {
        const val NONE: String = ""
        const val MULTIPLE_CHOICE: String = "list"
        const val HOT_COLD: String = "continuous"
        const val PERCENTAGE: String = "percentage"

        /**
         * Only NONE and MULTIPLE_CHOICE get their own result; HOT_COLD, PERCENTAGE and any
         * unlisted string all give "ordered".
         */
        fun getAnswerType(type: String): String {
            return when (type) {
                NONE -> "text"
                MULTIPLE_CHOICE -> "single"
                else -> "ordered"
            }
        }

        /**
         * Returns the type unchanged except for NONE, which becomes "media"; for example
         * "continuous" stays "continuous".
         */
        fun getPollTreatment(type: String): String {
            return when (type) {
                NONE -> "media"
                else -> type
            }
        }
    }
}
