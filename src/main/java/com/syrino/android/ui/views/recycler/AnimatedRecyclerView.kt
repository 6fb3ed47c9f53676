/*
 * Installs a DefaultItemAnimator when the view is built, so adapter notifications for inserted,
 * removed or moved items animate; assigning another itemAnimator later replaces it.
 */
package com.syrino.android.ui.views.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that animates item additions, removals and moves.
 */
open class AnimatedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr)
{
    init
    {
        itemAnimator = DefaultItemAnimator()
    }
}
