package com.syrino.android.app.navigation

/**
 * Commands a screen inside the full screen dialog gives about the dialog as a whole.
 */
enum class ScreenCommand
{
    DISMISS_ALL,
    DISMISS_ALL_AS_COMPLETED,
}
