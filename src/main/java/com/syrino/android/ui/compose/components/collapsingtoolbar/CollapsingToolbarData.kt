package com.syrino.android.ui.compose.components.collapsingtoolbar

/**
 * Hears the toolbar's collapse progress each time its children are placed.
 */
fun interface ProgressListener
{
    fun onProgressUpdate(value: Float)
}

/**
 * Parent data of a toolbar child.
 */
open class CollapsingToolbarData(
    var progressListener: ProgressListener?,
)

/**
 * A child that moves up ratio times as far as the toolbar collapses, keeping at least
 * collapsedMinHeight pixels of it in view.
 */
class CollapsingToolbarParallaxData(
    var ratio: Float,
    var collapsedMinHeight: Int?,
    listener: ProgressListener?,
) : CollapsingToolbarData(listener)
