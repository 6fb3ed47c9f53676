package com.syrino.android.ui.compose.components.popups.expandable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import kotlin.math.abs

/**
 * State of an expandable popup. expansionProgress runs from 0 (hidden) through partialFraction
 * (the partial detent) to 1 (expanded); the detent functions animate it and then record the
 * detent reached. dismissDragOffset is the share of the popup's height that a drag has pulled it
 * down, and offsetAnimatable carries that offset while a dismiss animates.
 */
@Stable
class VallaVexState(
    initialDetent: SheetDetent = SheetDetent.HIDDEN,
    val expansionMode: ExpansionMode = ExpansionMode.SCROLL_TO_EXPAND,
    val partialFraction: Float = 0.5f,
)
{
    var currentDetent: SheetDetent by mutableStateOf(initialDetent)
        private set

    var expansionProgress: Float by mutableFloatStateOf(progressOf(initialDetent))

    var dismissDragOffset: Float by mutableFloatStateOf(0f)

    val offsetAnimatable: Animatable<Float, AnimationVector1D> = Animatable(0f)

    val isVisible: Boolean
        get() = currentDetent != SheetDetent.HIDDEN

    /**
     * Opens a hidden popup at its partial detent.
     */
    suspend fun show() = animateTo(SheetDetent.PARTIAL)

    suspend fun peek() = animateTo(SheetDetent.PARTIAL)

    suspend fun expand() = animateTo(SheetDetent.EXPANDED)

    suspend fun dismiss()
    {
        animateTo(SheetDetent.HIDDEN)
        offsetAnimatable.snapTo(0f)
    }

    /**
     * A fast release (over FLING_VELOCITY px/s) goes to the next detent in its direction; a positive
     * velocity points down, towards hidden. A slow release goes to the detent nearest to the
     * current progress.
     */
    suspend fun settleToNearestDetent(velocity: Float)
    {
        val nearest = SheetDetent.entries.minBy { abs(progressOf(it) - expansionProgress) }
        val target = when
        {
            velocity > FLING_VELOCITY -> SheetDetent.entries
                .filter { progressOf(it) < expansionProgress }
                .maxByOrNull { progressOf(it) } ?: nearest
            velocity < -FLING_VELOCITY -> SheetDetent.entries
                .filter { progressOf(it) > expansionProgress }
                .minByOrNull { progressOf(it) } ?: nearest
            else -> nearest
        }
        animateTo(target)
    }

    private suspend fun animateTo(detent: SheetDetent)
    {
        val animatable = Animatable(expansionProgress)
        animatable.animateTo(progressOf(detent), spring(dampingRatio = 0.85f, stiffness = 400f))
        {
            expansionProgress = value
        }
        currentDetent = detent
    }

    private fun progressOf(detent: SheetDetent): Float = when (detent)
    {
        SheetDetent.HIDDEN -> 0f
        SheetDetent.PARTIAL -> partialFraction
        SheetDetent.EXPANDED -> 1f
    }

    private companion object
    {
        const val FLING_VELOCITY = 500f
    }
}
