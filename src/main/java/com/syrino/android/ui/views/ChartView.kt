package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import com.syrino.android.app.models.colors.MNColor

/**
 * The result curve of a hot/cold poll: for each value on 0..maxValue (x) the number of votes (y),
 * drawn as a filled line across the view. After each draw it reports the x position, in pixels,
 * of the user's own value so a marker can be placed there.
 */
class ChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
{
    /** Told the colour and offset of a marker drawn on the chart. */
    interface OnMarkerRenderEventListener
    {
        fun onRenderMarker(color: Int, delta: Int)
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density * 2
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val path = Path()

    private var points: List<Point> = emptyList()
    private var userChoice: Int = 0
    private var maxValue: Int = 1
    private var markerRenderEventListener: ((Float) -> Unit)? = null

    /** points: x = poll value, y = vote count. */
    fun initialize(points: List<Point>, userChoice: Int, maxValue: Int)
    {
        this.points = points.sortedBy { it.x }
        this.userChoice = userChoice
        this.maxValue = if (maxValue > 0) maxValue else 1
        invalidate()
    }

    fun setMarkerRenderEventListener(listener: ((Float) -> Unit)?)
    {
        markerRenderEventListener = listener
    }

    override fun onDraw(canvas: Canvas)
    {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) return

        val maxTally = points.maxOfOrNull { it.y }?.takeIf { it > 0 } ?: 1
        linePaint.color = MNColor.iconColor.get(context)
        fillPaint.color = MNColor.fillSecondaryColor.get(context)

        path.reset()
        if (points.isNotEmpty())
        {
            path.moveTo(xFor(points.first().x, w), h)
            for (point in points)
            {
                path.lineTo(xFor(point.x, w), h - h * point.y / maxTally)
            }
            path.lineTo(xFor(points.last().x, w), h)
            path.close()
            canvas.drawPath(path, fillPaint)
            canvas.drawPath(path, linePaint)
        }

        markerRenderEventListener?.invoke(xFor(userChoice, w))
    }

    private fun xFor(value: Int, width: Float): Float = width * value.coerceIn(0, maxValue) / maxValue
}
