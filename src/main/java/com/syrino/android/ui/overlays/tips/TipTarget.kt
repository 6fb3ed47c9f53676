/*
 * Holds a padded screen rectangle that a tip points at, plus, when built from a view, that view
 * itself. fromRect pads the rectangle on every side and keeps it within the screen. fromView first
 * takes the view's visible area and moves its top edge. bringTargetViewFront saves the view's
 * current translationZ before raising it, and resetTargetViewBack puts that saved value back. The
 * two calls are meant to be paired in that order.
 */
package com.syrino.android.ui.overlays.tips

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.core.view.ViewCompat

import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.extensions.resolveDimen

import java.io.Serializable

import kotlin.math.max
import kotlin.math.min

class TipTarget private constructor() : Serializable {

    //region Properties
    //===============================================================================================
    private var targetZOrder = 0f
    var x = 0
        private set
    var y = 0
        private set
    var width = 0
        private set
    var height = 0
        private set
    var targetView: View? = null
        private set

    /**
     * Integer division rounds down: x 10 and width 101 give a centre of 10 + 50 = 60.
     */
    val targetCenterX: Int
        get() = x + width / 2
    val targetCenterY: Int
        get() = y + height / 2
    //endregion

    //region Z Axis Handling
    //===============================================================================================
    fun bringTargetViewFront() {
        targetView?.let {
            // The current Z is saved before it is overwritten, so that reset can restore it;
            // raising twice would save the raised value instead.
            targetZOrder = ViewCompat.getTranslationZ(it)
            ViewCompat.setTranslationZ(it, HIGH_Z_ORDER)
        }
    }

    fun resetTargetViewBack() {
        targetView?.let {
            // If the view was never raised, the saved value is still 0, so the view ends up with a
            // translationZ of 0.
            ViewCompat.setTranslationZ(it, targetZOrder)
        }
    }
    //endregion

    companion object {
        private const val HIGH_Z_ORDER = 9999f
        //region Factory
        //===========================================================================================

        /**
         * Creates an empty TipTarget object.
         *
         * @return TipTarget
         */
        @JvmStatic
        fun empty() = TipTarget()

        @JvmStatic
        fun fromRect(context: Context, rect: Rect) = TipTarget().apply {
            val padding = context.resolveDimen(R.dimen.spacing_xsmall)
            // With a padding of 8, a left edge of 4 gives max(-4, 0) = 0. The width is still the
            // rect width plus 16, capped at the screen width.
            x = max(rect.left - padding, 0)
            y = max(rect.top - padding, 0)
            width = min(rect.width() + padding * 2, Config.getScreenWidth(context))
            height = min(rect.height() + padding * 2, Config.getScreenHeight(context))
        }

        @JvmStatic
        fun fromView(view: View): TipTarget {
            val rect = Rect()
            // The rect is filled with the part of the view that is visible, in window coordinates.
            view.getGlobalVisibleRect(rect)
            // Shift the top edge up by a fixed offset
            rect.top -= view.resolveDimen(R.dimen.home_toolbar_height)
            return fromRect(view.context, rect).also {
                // Only this factory sets targetView. For targets from fromRect or empty it stays
                // null, so the Z methods do nothing.
                it.targetView = view
            }
        }
        //endregion
    }
}
