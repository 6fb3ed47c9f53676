package com.syrino.android.ui.views.recycler

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A SwipeRefreshLayout whose wrap_content height is that of what it holds (a list's rows, up to the height it is
 * offered), so that what follows the list shows; SwipeRefreshLayout itself takes all the height it is offered, or
 * none inside a scrolling parent. A given height is kept as it is.
 */
open class WrapContentSwipeRefreshLayout : SwipeRefreshLayout
{
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        if (mode == MeasureSpec.EXACTLY) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The body is the child that isn't the refresh spinner's circle (an ImageView)
        val body = (0 until childCount).map { getChildAt(it) }.firstOrNull { it !is ImageView }
            ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val paddings = paddingTop + paddingBottom
        val bodyHeightSpec = if (mode == MeasureSpec.UNSPECIFIED) heightMeasureSpec
            else MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - paddings, MeasureSpec.AT_MOST)
        val bodyWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        body.measure(MeasureSpec.makeMeasureSpec(bodyWidth, MeasureSpec.EXACTLY), bodyHeightSpec)
        val height = resolveSize(maxOf(body.measuredHeight + paddings, suggestedMinimumHeight), heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
