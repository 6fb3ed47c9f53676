package com.syrino.android.data.constants

/**
 * How the space around an image that doesn't fill its frame is painted.
 */
enum class ImageFillMode {
    SOLID,
    BLUR
}
