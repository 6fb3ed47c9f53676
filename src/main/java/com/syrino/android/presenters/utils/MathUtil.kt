package com.syrino.android.presenters.utils

import kotlin.math.roundToInt

/**
 * Small numeric helpers for layout sizes and ratios.
 */
object MathUtil
{
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    @JvmStatic
    fun clamp(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun clamp(value: Double, min: Double, max: Double): Double = value.coerceIn(min, max)

    /** The height of a box [width] wide with the given width / height ratio. */
    @JvmStatic
    fun getHeightFromAspectRatio(width: Int, aspectRatio: Float): Int =
        if (aspectRatio > 0f) (width / aspectRatio).roundToInt() else 0

    /** The width / height ratio of a box, or 0 for a box without height. */
    @JvmStatic
    fun getRatioFromHeight(width: Int, height: Int): Float =
        if (height > 0) width.toFloat() / height.toFloat() else 0f
}
