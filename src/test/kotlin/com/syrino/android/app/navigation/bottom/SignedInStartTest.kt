package com.syrino.android.app.navigation.bottom

import android.content.Intent
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A member who signed in before: the boot activates the kept session, the curtain loads the community, the bottom tabs
 * show, and the member's realtime channel delivers its events (an automation's popup, whose button opens its page).
 */
@RunWith(RobolectricTestRunner::class)
class SignedInStartTest
{
    @Test
    fun keptSignInResumesIntoTheTabs()
    {
        AppHost.routes["api/v1/pusher/auth"] = """{"private-user-42":{"status":200,"data":{"auth":"app-key:0000"}}}"""
        val activity = AppHost.launchSignedIn(user = AppHost.USER.dropLast(1) + ""","channel_name":"private-user-42"}""", realtime = true)
        val shown = AppHost.fragments(activity.supportFragmentManager)
        assertTrue(shown.map { it.javaClass.simpleName }.toString(), shown.any { it is MainFragment } && shown.any { it is MainContainerFragment })
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/current_user") })

        Device.event("private-user-42", "modal_triggered", """{"title":"You earned a badge","description":"Thanks for joining",
            "button_text":"Open the list","button_url":"https://lists.example.org/top"}""")
        Device.waitFor("You earned a badge")
        // the popup's button opens its page, and the popup closes
        Device.tap("Open the list")
        AppHost.idleUntil("the popup to close") { Device.texts().none { "You earned a badge" in it } }
        assertEquals("https://lists.example.org/top", Device.outsideIntents.single { it.action == Intent.ACTION_VIEW }.dataString)
    }
}
