package com.syrino.android.data.constants

/**
 * How a course's table of contents is shown: in full to members, as a preview to others.
 */
object TableOfContentsViewingMode
{
    const val FULL = 0
    const val PREVIEW = 20

    @JvmStatic
    fun isFull(mode: Int): Boolean = mode == FULL

    /** Preview modes start at PREVIEW. */
    @JvmStatic
    fun isAnyPreview(mode: Int): Boolean = mode >= PREVIEW
}
