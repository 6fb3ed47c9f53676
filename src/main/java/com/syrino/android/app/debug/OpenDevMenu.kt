package com.syrino.android.app.debug

import com.syrino.android.models.utils.SharedPrefUtil

/**
 * Switches of the developer menu. Each one is kept in the shared preferences under its own key;
 * a switch that was never set gives the default passed to get().
 */
object OpenDevMenu
{
    class Switch(private val key: String)
    {
        fun get(defaultValue: Boolean): Boolean = SharedPrefUtil.getBoolean(key, defaultValue)
    }

    @JvmField
    val userAlpha = Switch("dev_menu_user_alpha")
}
