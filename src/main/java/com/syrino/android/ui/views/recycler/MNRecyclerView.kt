/*
 * Extends RecyclerView with per-side fading-edge switches and with guards around base-class
 * exceptions. Layout and measure each retry once after an IndexOutOfBoundsException, first
 * reporting it and notifying the adapter of a data change; a NullPointerException during detach is
 * logged and dropped.
 */
package com.syrino.android.ui.views.recycler

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.syrino.android.extensions.iff
import com.syrino.android.presenters.utils.Log

import timber.log.Timber

/**
 * Like a normal RecyclerView, except it allows for fading edges. This can be used, for example, with a horizontally
 * scrolling RecyclerView to add a fading edge to the left and right sides.
 */
open class MNRecyclerView : RecyclerView
{
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    // All four start on, so a side fades as usual until its flag is set false.
    var isBottomEdgeEnabled: Boolean = true
    var isLeftEdgeEnabled: Boolean = true
    var isRightEdgeEnabled: Boolean = true
    var isTopEdgeEnabled: Boolean = true

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        try {
            super.onLayout(changed, left, top, right, bottom)
        } catch (e: IndexOutOfBoundsException) {
            Log.toServer(Log.Label.UNEXPECTED_FAULT, "RecyclerView inconsistency detected during layout, forcing adapter refresh: ${e.message}")
            // Invalidates every item so the retry rebuilds from the adapter's contents; skipped
            // when no adapter is set.
            adapter?.notifyDataSetChanged()
            // This retry is unguarded, so a second IndexOutOfBoundsException reaches the caller;
            // onMeasure behaves the same.
            super.onLayout(changed, left, top, right, bottom)
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        try {
            super.onMeasure(widthSpec, heightSpec)
        } catch (e: IndexOutOfBoundsException) {
            Log.toServer(Log.Label.UNEXPECTED_FAULT, "RecyclerView inconsistency detected during measure, forcing adapter refresh: ${e.message}")
            adapter?.notifyDataSetChanged()
            super.onMeasure(widthSpec, heightSpec)
        }
    }

    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
        } catch ( e : NullPointerException ) {
            // Not rethrown, so detaching returns normally even though the base class stopped
            // partway through.
            Timber.w(Log.getStackTrace(e))
        }
    }

    override fun getBottomFadingEdgeStrength(): Float {
        // Both candidate strengths are evaluated before iff runs; the condition needs this side's
        // flag and vertical fading edges both on.
        return iff ( isBottomEdgeEnabled && isVerticalFadingEdgeEnabled, super.getBottomFadingEdgeStrength(), NO_EDGE_STRENGTH )
    }

    override fun getLeftFadingEdgeStrength(): Float {
        // Horizontal counterpart: the left edge needs its flag and horizontal fading edges
        // enabled.
        return iff ( isLeftEdgeEnabled && isHorizontalFadingEdgeEnabled, super.getLeftFadingEdgeStrength(), NO_EDGE_STRENGTH )
    }

    override fun getRightFadingEdgeStrength(): Float {
        return iff ( isRightEdgeEnabled && isHorizontalFadingEdgeEnabled, super.getRightFadingEdgeStrength(), NO_EDGE_STRENGTH )
    }

    override fun getTopFadingEdgeStrength(): Float {
        return iff ( isTopEdgeEnabled && isVerticalFadingEdgeEnabled, super.getTopFadingEdgeStrength(), NO_EDGE_STRENGTH )
    }

    companion object {
        const val NO_EDGE_STRENGTH = 0.0f
    }
}
