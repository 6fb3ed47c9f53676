package com.syrino.android.data.constants

/**
 * Width to height proportions used for images and crops; [ratio] is width divided by height.
 */
enum class AspectRatio(val widthUnit: Float, val heightUnit: Float) {
    SQUARE(1f, 1f),
    TRADITIONAL(4f, 3f),
    HD(16f, 9f),
    ULTRA_WIDE(21f, 9f);

    val ratio: Float get() = widthUnit / heightUnit

    companion object {
        /**
         * A ratio below 1 is taller than wide.
         */
        @JvmStatic
        fun isPortrait(ratio: Float): Boolean = ratio < 1f
    }
}
