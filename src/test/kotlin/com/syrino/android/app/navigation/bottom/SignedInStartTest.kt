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
 * A theme color that isn't plain hex falls back to the default color.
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

    @Test
    fun themeColorThatIsNotPlainHexStillStartsIntoTheFeed()
    {
        // The community's link color came with a trailing space; the default link color stands in for it
        val theme = """"theme":{"light_theme":{"header":"#1E88E5","button":"#1E88E5","link":"#1E88E5 "}}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] = """{"items":[
            {"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip","text":"Bo's tip","space_id":7,"creator":{"id":43,"first_name":"Bo","name":"Bo Writer"}}}
            ],"total_count":1}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED, detail = AppHost.NETWORK_WITH_FEED.dropLast(1) + ",$theme}")
        Device.waitFor("Bo's tip")
    }
}
