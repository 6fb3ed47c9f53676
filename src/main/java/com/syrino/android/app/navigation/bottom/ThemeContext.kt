package com.syrino.android.app.navigation.bottom

import android.content.Context
import com.syrino.android.contexts.MBApplication

/**
 * The context that screens opened from the bottom tabs take their theme from.
 */
object ThemeContext
{
    /** The main activity, which carries the current Network's theme. */
    val mainActivityContext: Context
        get() = MBApplication.mainActivity
}
