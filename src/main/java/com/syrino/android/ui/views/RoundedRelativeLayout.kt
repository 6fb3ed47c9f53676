/*
 * Clips a RelativeLayout's drawing to a rounded rectangle whose two top corners share one radius
 * and whose two bottom corners share another, both read from XML attributes. onSizeChanged
 * rebuilds the clip path for the new size and draw clips to it around the normal drawing, so the
 * shape follows every resize. An optional listener, while set, decides touch interception in place
 * of the default.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.R
import com.syrino.android.app.callbacks.OnInterceptTouchListener
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.isNotBlankOrNull

class RoundedRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
{
    /**
     * Rebuilt by onSizeChanged and read by draw; it stays empty until the first size change.
     */
    private val clipPath: Path = Path()
    private var cornerRadiusTop: Float = 0f
    private var cornerRadiusBottom: Float = 0f

    private var interceptListener: OnInterceptTouchListener? = null

    init
    {
        if (attrs != null)
        {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedRelativeLayout,
                                                            defStyleAttr, 0)
            // Styleable index 1 gives the top radius and index 0 the bottom one; a missing
            // attribute gives 0, a square corner.
            cornerRadiusTop = typedArray.getDimensionPixelSize(1, 0).toFloat()
            cornerRadiusBottom = typedArray.getDimensionPixelSize(0, 0).toFloat()
            typedArray.recycle()
        }
    }

    override fun draw(canvas: Canvas)
    {
        // Saving first keeps the clip limited to this draw pass, so later drawing on the same
        // canvas is not clipped.
        canvas.save()
        canvas.clipPath(clipPath)

        try { super.draw(canvas) }
        catch (e: RuntimeException)
        {
            // Only exceptions with a message are logged and swallowed
            val message = e.message
            if (!message.isNotBlankOrNull()) throw e
            FirebaseCrashlytics
                .getInstance()
                .log(message + " in Fragment %s".format(FragmentNavigator.getCurrentFragmentTag()))
        }

        canvas.restore()
    }

    /**
     * A set listener's answer replaces the RelativeLayout default completely; the default applies
     * only while the listener is null.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        interceptListener?.onInterceptTouchEvent(ev) ?: super.onInterceptTouchEvent(ev)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    {
        super.onSizeChanged(w, h, oldw, oldh)

        val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        // Four x/y radius pairs in corner order top-left, top-right, bottom-right, bottom-left;
        // with top 16 and bottom 0 the top corners round and the bottom corners stay square.
        val radii = floatArrayOf(
            cornerRadiusTop, cornerRadiusTop,
            cornerRadiusTop, cornerRadiusTop,
            cornerRadiusBottom, cornerRadiusBottom,
            cornerRadiusBottom, cornerRadiusBottom
        )

        clipPath.reset() // clear path
        clipPath.addRoundRect(rect, radii, Path.Direction.CW)
        clipPath.close()
    }

    fun setOnInterceptTouchListener (newListener: OnInterceptTouchListener?)
    {
        interceptListener = newListener
    }
}
