package com.syrino.android.features.invite.screens

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls

/**
 * Opens a route from a fragment: one of the web landing pages, or an activity of the app started
 * for a result (the request code comes back to the fragment).
 */
object RouteBuilder
{
    fun route(fragment: Fragment, page: LandingPage)
    {
        when (page)
        {
            LandingPage.INVITES -> WebUiNavigator.inNetwork().invite(WebUrls.InviteTab.INVITE_TAB).show()
        }
    }

    @Suppress("DEPRECATION")
    fun route(fragment: Fragment, activity: Class<out Activity>, requestCode: Int)
    {
        fragment.startActivityForResult(Intent(fragment.requireContext(), activity), requestCode)
    }
}

/** The web landing pages that [RouteBuilder] opens. */
enum class LandingPage
{
    INVITES,
}
