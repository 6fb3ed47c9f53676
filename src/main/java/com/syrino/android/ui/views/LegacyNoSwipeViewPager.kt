/*
 * A ViewPager that never handles touches, so pages change only through code.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

@Deprecated(message = "Used the disable swiping functionality in the " +
        "[LegacyBaseTabbedParentFragment].  Was introduced when the Basic Unified Filter was put " +
        "in partially changing the system away from a tab-based user experience.")
class LegacyNoSwipeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /**
     * Returning false from both methods leaves touches to the children but never lets a swipe move
     * the pager.
     */
    override fun onInterceptTouchEvent(event: MotionEvent) = false
    override fun onTouchEvent(event: MotionEvent) = false
}
