package com.syrino.android.app.utils

import com.syrino.android.app.managers.App
import com.syrino.android.app.navigation.FragmentNavigator

object ContextHelper
{
    /**
     * Signs the user out. Once the session ends the app boots again, which leads to the login
     * screen.
     */
    @JvmStatic
    fun logoutAndLaunchLogin()
    {
        App.signOut(FragmentNavigator.subscriptionHandler)
    }
}
