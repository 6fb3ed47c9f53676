/*
 * Replaces LinearLayoutManager's smooth scrolling with a LinearSmoothScroller whose snap
 * preference, on both axes, is the value fixed at construction. Each call builds a new scroller
 * aimed at the position and starts it.
 */
package com.syrino.android.ui.views.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager whose smoothScrollToPosition lands the target item at the given edge
 * (LinearSmoothScroller.SNAP_TO_START, SNAP_TO_END or SNAP_TO_ANY).
 */
class SmoothScrollLinearLayoutManager(
    context: Context,
    orientation: Int,
    private val snapPreference: Int
) : LinearLayoutManager(context, orientation, false)
{
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int)
    {
        val scroller = object : LinearSmoothScroller(recyclerView.context)
        {
            // Both axes return the same preference; a linear list scrolls on one axis only, so
            // only the matching one takes effect.
            override fun getVerticalSnapPreference(): Int = snapPreference

            override fun getHorizontalSnapPreference(): Int = snapPreference
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
