/*
 * Sets the spacing around each item in the feed list. Every item starts with a divider-height gap
 * below it, and runs of PromptSetCard items are spaced as a group. The adapter position becomes a
 * feed index by dropping one when the adapter has a header, and the neighbouring cards in
 * feedInstance are then checked. Footer items get the default feed item padding at the bottom
 * instead.
 */
package com.syrino.android.features.feed.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.features.feed.cards.prompt.PromptSetCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter

class FeedDecoration(
    private val feedInstance: FeedInstance
) : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    )
    {
        outRect.bottom = view.resolveDimen(R.dimen.feed_divider_height)
        var itemPosition = parent.getChildAdapterPosition(view)
        // With any other adapter type, only the divider bottom gap set above applies.
        val adapter = parent.adapter as? LegacyComponentAdapter<*> ?: return

        if (adapter.isDataItem(itemPosition))
        {
            // With a header, adapter position 3 maps to feed index 2, while position 0 is left as
            // it is.
            if (adapter.hasHeader && itemPosition > 0)
            {
                itemPosition -= 1
            }
            val position = itemPosition
            if (feedInstance.count > 0 && position in 0 until feedInstance.count)
            {
                val card = feedInstance.getItem(position)

                if (card is PromptSetCard)
                {
                    // A prompt set card gets extra space above and no gap below. Where two prompt
                    // sets touch, the upper one keeps the divider gap below and the lower one
                    // loses its top spacing.
                    outRect.top = view.resolveDimen(R.dimen.spacing_150)

                    if (position < feedInstance.count)
                    {
                        outRect.bottom = view.resolveDimen(R.dimen.none)
                    }

                    if (position + 1 < feedInstance.count)
                    {
                        if (feedInstance.getItem(position + 1) is PromptSetCard)
                        {
                            outRect.bottom = view.resolveDimen(R.dimen.feed_divider_height)
                        }
                    }

                    if (position - 1 >= 0)
                    {
                        if (feedInstance.getItem(position - 1) is PromptSetCard)
                        {
                            outRect.top = 0
                        }
                    }
                }

            }
        }

        // -40 is the footer view type
        if (adapter.hasFooter
            && itemPosition >= 0
            && adapter.getItemViewType(itemPosition).isEqualAny(-40))
        {
            outRect.bottom = view.resolveDimen(R.dimen.default_feed_item_padding)
        }
    }
}
