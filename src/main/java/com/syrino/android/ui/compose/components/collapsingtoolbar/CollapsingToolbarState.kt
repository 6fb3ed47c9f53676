package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

import kotlin.math.roundToInt

/**
 * Current height of a collapsing toolbar, between the height of its smallest child (collapsed) and
 * its tallest child (expanded); the toolbar's measure policy sets both bounds. progress is 0 when
 * collapsed and 1 when expanded.
 */
@Stable
class CollapsingToolbarState(
    initial: Int = Int.MAX_VALUE,
)
{
    var height: Float by mutableFloatStateOf(initial.toFloat())
        private set

    var minHeight: Int by mutableIntStateOf(0)
        private set

    var maxHeight: Int by mutableIntStateOf(Int.MAX_VALUE)
        private set

    val progress: Float
        get() = if (maxHeight <= minHeight) 1f
        else ((height - minHeight) / (maxHeight - minHeight)).coerceIn(0f, 1f)

    /**
     * How many pixels the toolbar has collapsed from its expanded height.
     */
    val collapsedAmount: Int
        get() = (maxHeight - height.roundToInt()).coerceAtLeast(0)

    private val scrollableState = ScrollableState { delta ->
        val target = (height + delta).coerceIn(minHeight.toFloat(), maxHeight.toFloat())
        val consumed = target - height
        height = target
        consumed
    }

    fun isCollapsed(): Boolean = height <= minHeight

    fun isExpanded(): Boolean = height >= maxHeight

    /**
     * Grows (positive delta) or shrinks the toolbar within its bounds; returns the part of delta
     * used.
     */
    fun dispatchRawDelta(delta: Float): Float = scrollableState.dispatchRawDelta(delta)

    /**
     * Flings the toolbar's height with flingBehavior; returns the velocity left over.
     */
    suspend fun fling(flingBehavior: FlingBehavior, velocity: Float): Float
    {
        var left = velocity
        scrollableState.scroll(MutatePriority.Default)
        {
            with(flingBehavior) { left = performFling(velocity) }
        }
        return left
    }

    fun updateBounds(min: Int, max: Int)
    {
        minHeight = min
        maxHeight = max
        height = height.coerceIn(min.toFloat(), max.toFloat())
    }
}
