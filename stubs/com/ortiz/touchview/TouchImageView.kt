// Stand-in for TouchImageView (com.ortiz.touchview), JitPack-only and not served here: an
// ImageView whose picture zooms with a pinch or a double tap and pans with a drag.
package com.ortiz.touchview

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Zooms the picture with a pinch or a double tap, and pans it with a drag once zoomed, all through
 * one matrix. applyMatrix keeps the picture over the view on each axis where it is larger than the
 * view, and centres it on an axis where it is smaller. Zoom 1 is the picture fitted and centred;
 * resetZoom rebuilds it on a new frame or drawable. Unlike the library, this stub has no fling
 * after a drag.
 */
open class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle)
{
    private val zoomMatrix = Matrix()
    private var zoom = 1f
    private val maxZoom = 3f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener()
    {
        override fun onScale(detector: ScaleGestureDetector): Boolean
        {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener()
    {
        override fun onDoubleTap(e: MotionEvent): Boolean
        {
            // A double tap zooms in to the maximum around the tap, or back out to fit.
            zoomBy(if (zoom > 1f) 1f / zoom else maxZoom / zoom, e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean
        {
            if (zoom <= 1f) return false
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }
    })

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean
    {
        val changed = super.setFrame(l, t, r, b)
        if (changed) resetZoom()
        return changed
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?)
    {
        super.setImageDrawable(drawable)
        resetZoom()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean
    {
        if (drawable == null) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        parent?.requestDisallowInterceptTouchEvent(zoom > 1f)
        return true
    }

    /** Fits the picture into the view, centred, at zoom 1. */
    private fun resetZoom()
    {
        val d = drawable ?: return
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        zoom = 1f
        zoomMatrix.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        applyMatrix()
    }

    private fun zoomBy(factor: Float, focusX: Float, focusY: Float)
    {
        val target = (zoom * factor).coerceIn(1f, maxZoom)
        if (target == 1f)
        {
            resetZoom()
            return
        }
        val applied = target / zoom
        zoom = target
        zoomMatrix.postScale(applied, applied, focusX, focusY)
        applyMatrix()
    }

    /** Keeps the picture over the view (centred on an axis where it is smaller) and shows it. */
    private fun applyMatrix()
    {
        val d = drawable
        if (d != null)
        {
            val bounds = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            zoomMatrix.mapRect(bounds)
            val dx = when
            {
                bounds.width() <= width -> (width - bounds.width()) / 2f - bounds.left
                bounds.left > 0 -> -bounds.left
                bounds.right < width -> width - bounds.right
                else -> 0f
            }
            val dy = when
            {
                bounds.height() <= height -> (height - bounds.height()) / 2f - bounds.top
                bounds.top > 0 -> -bounds.top
                bounds.bottom < height -> height - bounds.bottom
                else -> 0f
            }
            zoomMatrix.postTranslate(dx, dy)
        }
        scaleType = ScaleType.MATRIX
        imageMatrix = zoomMatrix
    }
}
