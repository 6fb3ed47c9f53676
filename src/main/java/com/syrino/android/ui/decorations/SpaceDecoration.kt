package com.syrino.android.ui.decorations

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the given dimension of space between a list's items, along the list's orientation
 * (vertical unless a horizontal LinearLayoutManager is set). With includeEdges the same space also
 * goes before the first item and after the last.
 */
class SpaceDecoration(
    @DimenRes private val spaceRes: Int,
    private val includeEdges: Boolean
) : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val space = view.resources.getDimensionPixelSize(spaceRes)
        val count = state.itemCount
        val isFirst = position == 0
        val isLast = position == count - 1

        val before = if (isFirst) (if (includeEdges) space else 0) else 0
        val after = if (isLast) (if (includeEdges) space else 0) else space

        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal)
        {
            outRect.set(before, 0, after, 0)
        }
        else
        {
            outRect.set(0, before, 0, after)
        }
    }
}
