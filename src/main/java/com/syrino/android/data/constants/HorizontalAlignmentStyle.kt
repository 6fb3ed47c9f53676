package com.syrino.android.data.constants

import android.view.Gravity
import com.syrino.android.app.component.HorizontalAlignment

/**
 * Horizontal alignment of content as an integer (LEFT, CENTER, RIGHT); SOURCE retention, only the
 * constants and the mappings are used.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class HorizontalAlignmentStyle
{
    companion object
    {
        const val LEFT = 0
        const val CENTER = 1
        const val RIGHT = 2

        /** The view gravity for a style; unknown values align left. */
        fun mapStyleToGravity(style: Int): Int = when (style)
        {
            CENTER -> Gravity.CENTER_HORIZONTAL
            RIGHT -> Gravity.END
            else -> Gravity.START
        }

        /** The HorizontalAlignment for a style; unknown values align left. */
        fun mapStyleToAlignment(style: Int): HorizontalAlignment = when (style)
        {
            CENTER -> HorizontalAlignment.CENTER
            RIGHT -> HorizontalAlignment.RIGHT
            else -> HorizontalAlignment.LEFT
        }
    }
}
