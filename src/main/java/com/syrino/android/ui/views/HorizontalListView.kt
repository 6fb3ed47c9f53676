/*
 * Gives a RecyclerView a horizontal, non-reversed LinearLayoutManager when it is built, so callers
 * only set an adapter; a layout manager set later replaces this one.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView laid out as one horizontal row.
 */
open class HorizontalListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr)
{
    init
    {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
}
