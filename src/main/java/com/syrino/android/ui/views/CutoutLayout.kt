/*
 * A FrameLayout that fills its whole area with an overlay colour except for a rounded rectangle
 * cut out around a TipTarget, and then draws its children. setCutout and setCornerRadius both
 * rebuild the path from the shared cutoutRect and cornerRadius, so the path always reflects the
 * latest values of both. setBackgroundColor recolours the overlay paint instead of setting a view
 * background.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.syrino.android.R
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.overlays.tips.TipTarget

class CutoutLayout : FrameLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr)

    init {
        // A view group skips onDraw while it has no background, and the overlay colour never
        // becomes one (see setBackgroundColor).
        setWillNotDraw(false)
    }

    private val overlayPaint = Paint().apply { color = resolveColor(R.color.custom_tour_overlay_background) }

    /**
     * Starts empty, so nothing is cut out until setCutout is called; target coordinates are used
     * as given, in this view's canvas coordinates.
     */
    private val cutoutRect = RectF(0f, 0f, 0f, 0f)
    private var cornerRadius = resolveDimen(R.dimen.spacing_halfx).toFloat()

    private val cutoutPath = Path()

    override fun onDraw(canvas: Canvas) {
        // Clipping before drawPaint leaves the cutout area unpainted, and super.onDraw then runs
        // under the same clip.
        canvas.clipOutPath(cutoutPath)
        canvas.drawPaint(overlayPaint)
        super.onDraw(canvas)
    }

    override fun setBackgroundColor(color: Int) {
        overlayPaint.color = color
        invalidate()
    }

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
        cutoutPath.reset()
        cutoutPath.addRoundRect(cutoutRect, cornerRadius, cornerRadius, Path.Direction.CW)
        invalidate()
    }

    fun setCutout(target: TipTarget) {
        cutoutRect.left = target.x.toFloat()
        cutoutRect.top = target.y.toFloat()
        cutoutRect.right = cutoutRect.left + target.width
        cutoutRect.bottom = cutoutRect.top + target.height
        cutoutPath.reset()
        cutoutPath.addRoundRect(cutoutRect, cornerRadius, cornerRadius, Path.Direction.CW)
        invalidate()
    }
}
