/*
 * Scroll and click helpers for horizontal discovery rows. One hides a header's text and makes its
 * layout unclickable once the row has reached its last item. The other routes a layout's click to
 * the discovery's showAll.
 */
package com.syrino.android.features.carousel.utils

import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.ui.views.CustomTextView

object DiscoveryViewHelper {
    @JvmStatic
    fun addOnScrollListener(textLayout: LinearLayout, recyclerView: RecyclerView, textView: CustomTextView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                val adapter = recyclerView.adapter
                // With a non-linear layout manager or no adapter, the header is left as it is.
                if (layoutManager != null && adapter != null) {
                    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    val lastVisibleChild = layoutManager.findViewByPosition(lastVisiblePosition)
                    // If no view is found for the position, this is true. Otherwise it checks
                    // whether the part of the last child past the right edge is under 60% of its
                    // width. For example, a width of 1000, a child right edge of 1100 and a
                    // measured width of 300 give 100 < 180, so it is true.
                    val showArrow = if (lastVisibleChild == null) true else lastVisibleChild.right - layoutManager.getWidth() < (lastVisibleChild.measuredWidth * 0.6f)
                    // The text is hidden only when the final adapter item is the last visible one
                    // and that check holds; any other scroll state shows it again.
                    if ((lastVisiblePosition == (adapter.itemCount - 1)) && showArrow) {
                        textLayout.setClickable(false)
                        textView.gone()
                    } else {
                        textLayout.setClickable(true)
                        textView.visible()
                    }
                }
            }
        })
    }

    @JvmStatic
    fun addSeeMoreOnClickListener(seeMoreLayout: LinearLayout, discovery: BaseDiscovery) {
        seeMoreLayout.setOnClickListener { discovery.showAll() }
    }
}
