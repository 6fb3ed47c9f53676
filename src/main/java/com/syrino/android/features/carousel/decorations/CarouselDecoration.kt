/*
 * Adds horizontal spacing around carousel items. The first item gets the side margin on its left,
 * the last item gets it on its right, and every other horizontal edge gets the inter-item margin.
 * Vertical offsets are always zero.
 */
package com.syrino.android.features.carousel.decorations

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.extensions.resolveDimen

class CarouselDecoration(
    @DimenRes val sideMarginsRes : Int = 2131166324,
    @DimenRes val interItemMarginsRes : Int = 2131166759)
    : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(
        outRect : Rect,
        view : View,
        parent : RecyclerView,
        state : RecyclerView.State
    )
    {
        val adapterPosition = parent.getChildAdapterPosition(view)
        val isFirstPosition = adapterPosition == 0
        // When the adapter is null, itemCount is null and no position counts as last. With one
        // item, position 0 is both first and last, so it gets side margins on both edges.
        val isLastPosition = adapterPosition + 1 == parent.adapter?.itemCount

        val sideMarginPx = view.resolveDimen(if (isFirstPosition) sideMarginsRes else interItemMarginsRes)
        val interItemMarginPx = view.resolveDimen(if (isLastPosition) sideMarginsRes else interItemMarginsRes)
        outRect.left = sideMarginPx
        outRect.right = interItemMarginPx
        outRect.top = 0
        outRect.bottom = 0
    }
}
