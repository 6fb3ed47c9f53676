/*
 * Draws a stroked arc gauge: a background arc sweeping maxAngle degrees and, over it, a progress
 * arc whose sweep is the progress share of that angle. Callers set colours, stroke width, caps and
 * sweep through the public setters, and each of these invalidates the view. setProgress turns a
 * 0–100 value into degrees using the maxAngle current at that moment, so set the arc angle before
 * the progress. onDraw only reads the stored arcBounds, which onSizeChanged recomputes from the
 * view size and setProgressWidth recomputes from the stroke width.
 */
package com.syrino.android.features.invite.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen

class CurvedProgressbarView : View
{
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    // Starts as an all-zero rectangle and keeps that value until updateArcBounds runs from
    // onSizeChanged or setProgressWidth.
    private val arcBounds = RectF()

    // Sweep of the progress arc in degrees, fixed when setProgress runs; a later change to
    // maxAngle does not rescale it.
    private var progressAngle = 0f
    private val maxProgress = MAX_PERCENT_PROGRESS
    private var startAngle = DEFAULT_START_ANGLE
    private var maxAngle = DEFAULT_MAX_ANGLE
    private var heightDimen = DEFAULT_HEIGHT
    private var widthDimen = DEFAULT_WIDTH

    private fun setMaxAngle(newAngle: Float)
    {
        maxAngle = newAngle
        invalidate()
    }

    private fun setStartAngle(newAngle: Float)
    {
        startAngle = newAngle
        invalidate()
    }

    fun updateArcBounds()
    {
        // Every side is inset by one full stroke width, so the stroke, which is centred on the
        // oval's edge, stays inside the view.
        val offset = backgroundPaint.strokeWidth

        val left = offset
        val top = offset
        val right = widthDimen.get(context) - offset
        val bottom = heightDimen.get(context) - offset

        arcBounds.set(left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas)
    {
        // The background arc is drawn first so the progress arc, which has the same bounds and
        // start, paints over it; useCenter false gives open arcs, not pie wedges.
        canvas.drawArc(
            arcBounds,
            startAngle,
            maxAngle,
            false,
            backgroundPaint
        )

        canvas.drawArc(
            arcBounds,
            startAngle,
            progressAngle,
            false,
            progressPaint
        )
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int)
    {
        heightDimen = MNDimen.fromDimension(height)
        widthDimen = MNDimen.fromDimension(width)

        updateArcBounds()
    }

    fun setArcAngle(newAngle: Float)
    {
        // For example, newAngle 270 gives startAngle 180 − 45 = 135, so the arc runs clockwise to
        // 405 (that is, 45) and leaves a 90° gap from 45 to 135. newAngle 360 gives startAngle 90
        // and no gap.
        setMaxAngle(newAngle)
        // Keeps the arc symmetric, with its gap centered at the bottom
        setStartAngle(START_POINT_ANGLE - (newAngle - START_POINT_ANGLE) / 2)
    }

    // With maxAngle 270, progress 50 gives 2.7 × 50 = 135°, and progress 150 is capped to 100,
    // giving 270°; only the upper end is capped.
    fun setProgress(progress: Float)
    {
        val cappedProgress = progress.coerceAtMost(maxProgress)
        val maxAngleToProgress = (maxAngle/maxProgress)
        progressAngle = maxAngleToProgress * cappedProgress
        invalidate()
    }

    fun setProgressBackgroundColor(color: MNColor)
    {
        backgroundPaint.color = color.get(this)
        invalidate()
    }

    fun setProgressColor(color: MNColor)
    {
        progressPaint.color = color.get(this)
        invalidate()
    }

    // Both paints get the same width, and the bounds are recomputed because their inset equals the
    // stroke width.
    fun setProgressWidth(width: MNDimen)
    {
        progressPaint.strokeWidth = width.get(context).toFloat()
        backgroundPaint.strokeWidth = width.get(context).toFloat()
        updateArcBounds()
        invalidate()
    }

    fun setRounded(rounded: Boolean)
    {
        progressPaint.strokeCap = if (rounded) Paint.Cap.ROUND else Paint.Cap.BUTT
        backgroundPaint.strokeCap = if (rounded) Paint.Cap.ROUND else Paint.Cap.BUTT
        invalidate()
    }

    companion object
    {
        const val MAX_PERCENT_PROGRESS = 100f
        const val DEFAULT_START_ANGLE = -90f
        const val DEFAULT_MAX_ANGLE = 360f
        const val DEFAULT_MIN_ANGLE = -360f
        const val START_POINT_ANGLE = 180f

        // Size that updateArcBounds uses if it runs before the first onSizeChanged.
        val DEFAULT_HEIGHT = MNDimen.fromDimensionRes(R.dimen.mnFloatHuge)
        val DEFAULT_WIDTH = MNDimen.fromDimensionRes(R.dimen.mnFloatHuge)
    }
}
