package com.syrino.android.ui.components.todo.base

/**
 * A component whose content can be aligned vertically inside its own bounds (alignment values of
 * VerticalAlignmentStyle). Returns the component for chaining.
 */
interface VerticalAlignableComponent<C>
{
    fun setVerticalAlignment(alignment: Int): C
}
