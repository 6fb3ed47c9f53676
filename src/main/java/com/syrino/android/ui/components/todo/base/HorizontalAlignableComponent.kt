package com.syrino.android.ui.components.todo.base

/**
 * A component whose content can be aligned horizontally inside its own bounds (alignment values
 * of HorizontalAlignmentStyle). Returns the component for chaining.
 */
interface HorizontalAlignableComponent<C>
{
    fun setHorizontalAlignment(alignment: Int): C
}
