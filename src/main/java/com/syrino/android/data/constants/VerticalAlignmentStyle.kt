package com.syrino.android.data.constants

import android.view.Gravity

/**
 * Vertical alignment of content as an integer (TOP, CENTER, BOTTOM); SOURCE retention, only the
 * constants and the mappings are used.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class VerticalAlignmentStyle
{
    companion object
    {
        const val TOP = 0
        const val CENTER = 1
        const val BOTTOM = 2

        /** The view gravity for a style; unknown values align to the top. */
        fun mapStyleToGravity(style: Int): Int = when (style)
        {
            CENTER -> Gravity.CENTER_VERTICAL
            BOTTOM -> Gravity.BOTTOM
            else -> Gravity.TOP
        }

        /** The constraint bias for a style: 0 top, 0.5 center, 1 bottom. */
        fun mapStyleToBias(style: Int): Float = when (style)
        {
            CENTER -> 0.5f
            BOTTOM -> 1f
            else -> 0f
        }
    }
}
