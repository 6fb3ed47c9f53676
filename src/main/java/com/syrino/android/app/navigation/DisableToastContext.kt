package com.syrino.android.app.navigation

/**
 * Marks a screen during which in-app toasts (new chat messages) are not shown.
 */
interface DisableToastContext
{
    companion object
    {
        @JvmStatic
        fun isToastingDisabled(): Boolean = FragmentNavigator.getCurrentFragment() is DisableToastContext
    }
}
