/*
 * Builds a RecyclerView row that shows a centered loading spinner. The holder wraps a new
 * full-width FrameLayout, and its setters return the holder so color and size can be chained after
 * construction.
 */
package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.syrino.android.data.constants.IconSize
import com.syrino.android.ui.views.SpinnerView

class LoadingViewHolder(context : Context) : RecyclerView.ViewHolder(FrameLayout(context)) {

    /**
     * Starts at IconSize.SIZE_48 until setSpinnerSize changes it.
     */
    val spinner = SpinnerView(context).apply { setSize(IconSize.SIZE_48) }

    init {
        val layout = itemView as FrameLayout
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layout.addView(spinner)

        // Center the spinner inside the full-width container
        val params = spinner.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER
        spinner.layoutParams = params
    }

    fun setSpinnerColor(color : SpinnerView.Color) : LoadingViewHolder {
        spinner.setColor(color)
        return this
    }

    fun setSpinnerSize(size : IconSize) : LoadingViewHolder {
        spinner.setSize(size)
        return this
    }
}
