/*
 * RecyclerView holder that binds ButterKnife-annotated members of subclasses to the item view when
 * constructed.
 */
package com.syrino.android.ui.adapters.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife

open class MNViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
{
    init
    {
        ButterKnife.bind(this, itemView)
    }
}
