package com.syrino.android.data.constants

/**
 * Look of a tooltip.
 */
enum class ToolTipStyle {
    DEFAULT,
    SUCCESS
}
