package com.syrino.android.ui.components

/**
 * SINGLE: exactly one box of a CheckboxGroup is on (radio buttons). MULTI: each box toggles on
 * its own.
 */
enum class CheckboxGroupSelectionMode
{
    SINGLE,
    MULTI
}
