package com.syrino.android.data.constants

import kotlin.math.abs

/**
 * Scroll directions as integers, and how a drag's deltas map to one.
 */
object ScrollDirection
{
    const val NONE = 0
    const val LEFT = 1
    const val RIGHT = 2
    const val UP = 3
    const val DOWN = 4

    @JvmStatic
    fun isHorizontal(direction: Int): Boolean = direction == LEFT || direction == RIGHT

    @JvmStatic
    fun isVertical(direction: Int): Boolean = direction == UP || direction == DOWN

    /**
     * The dominant direction of a drag whose deltas are origin minus current position (a positive
     * deltaX means the finger moved left).
     */
    @JvmStatic
    fun getDirectionFromDeltas(deltaX: Float, deltaY: Float): Int = when
    {
        deltaX == 0f && deltaY == 0f -> NONE
        abs(deltaX) >= abs(deltaY) -> if (deltaX > 0f) LEFT else RIGHT
        else -> if (deltaY > 0f) UP else DOWN
    }
}
