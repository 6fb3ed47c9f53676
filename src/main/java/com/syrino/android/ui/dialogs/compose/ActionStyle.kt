package com.syrino.android.ui.dialogs.compose

/**
 * How a small dialog draws one of its actions: plain, bold, greyed out and not clickable, or in
 * the warning colour for destructive actions.
 */
enum class ActionStyle {
    DEFAULT,
    BOLD,
    DISABLED,
    WARNING
}
