package com.syrino.android.ui.components.todo.base

import androidx.annotation.DimenRes

/**
 * A component whose width can be set from code: fixed (pixels or a dimension resource), filling
 * its parent, or wrapping its content, and anchored left, centre or right (HorizontalAlignmentStyle).
 * Each returns the component for chaining.
 */
interface DynamicWidthComponent<C>
{
    fun setAsFixedWidth(width: Int): C

    fun setAsFixedWidthRes(@DimenRes width: Int): C

    fun setAsFullWidth(): C

    fun setAsWrapContent(): C

    fun setHorizontalAnchor(anchor: Int): C
}
