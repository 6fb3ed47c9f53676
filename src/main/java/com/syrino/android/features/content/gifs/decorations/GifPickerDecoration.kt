package com.syrino.android.features.content.gifs.decorations

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.syrino.android.R
import com.syrino.android.extensions.resolveDimen

/**
 * Spaces the gif tiles of the picker's staggered grid: half the spacing on each inner edge, so two
 * neighbouring columns are a full spacing apart, and a full spacing below every tile. Full-span
 * items (header, footer) get no side offsets.
 */
class GifPickerDecoration(
    @DimenRes val spacingRes: Int = R.dimen.default_margin_half)
    : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    )
    {
        val spacing = view.resolveDimen(spacingRes)
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        outRect.top = 0
        outRect.bottom = spacing
        if (params == null || params.isFullSpan)
        {
            outRect.left = 0
            outRect.right = 0
            return
        }
        val spanCount = (parent.layoutManager as? StaggeredGridLayoutManager)?.spanCount ?: 1
        val column = params.spanIndex
        outRect.left = if (column == 0) 0 else spacing / 2
        outRect.right = if (column == spanCount - 1) 0 else spacing / 2
    }
}
