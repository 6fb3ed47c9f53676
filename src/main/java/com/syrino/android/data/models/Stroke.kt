/*
 * Pairs a dimension resource id for the stroke width with an MNColor, and can be built only
 * through the companion: a default width from the button stroke dimension, an explicit width, or
 * an empty stroke with zero width and empty color.
 */
package com.syrino.android.data.models

import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.getResourceId

class Stroke private constructor(@DimenRes val strokeWidthRes: Int, val strokeColor: MNColor) {
    override fun toString(): String {
        return "Stroke { Width: ${strokeWidthRes.getResourceId(MBApplication.context)}, Color: $strokeColor }"
    }

    companion object {
        fun createDefaultWidth(color: MNColor): Stroke {
            return create(R.dimen.button_stroke_width, color)
        }

        fun create(@DimenRes width: Int, color: MNColor): Stroke {
            return Stroke(width, color)
        }

        fun empty(): Stroke {
            return Stroke(R.dimen.zero, MNColor.EMPTY)
        }
    }
}
