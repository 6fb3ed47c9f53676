package com.syrino.android.data

/**
 * Image URLs for previews and debug screens.
 */
object DebugImageData
{
    /** A square placeholder photo of the given size in pixels. */
    fun getPlaceholderImage(size: Int): String = "https://picsum.photos/$size/$size"
}
