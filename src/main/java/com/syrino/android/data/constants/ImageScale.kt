package com.syrino.android.data.constants

/**
 * How an image is fitted into its bounds.
 */
enum class ImageScale {
    FIT,
    CROP,
    FILL,
}
