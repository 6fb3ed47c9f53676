package com.syrino.android.features.live.context

import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A member starts the app while a live stream is on: the live banner shows the stream's title, host and viewer count above
 * the feed (on the phone of the README's start command: Robolectric's default screen is too short for both); collapsing it
 * gives the item its collapsed look; a tap on the banner asks to join here, and Join joins the stream as an attendee. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class JoinLiveStreamTest
{
    @Test
    fun liveBannerTapJoinsAsAttendee()
    {
        AppHost.routes["api/v1/networks/7/live_spaces"] =
            """{"items":[{"id":900,"name":"Garden Q&A","is_transmitting":true,"status":"live","member_count":12,"creator":{"id":43,"name":"Bo Host"},"parent_tag":{"id":7,"type":"Network"}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] =
            """{"items":[{"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip","text":"Welcome to the community","space_id":7}}],"total_count":1}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)

        Device.waitFor("Garden Q&A")
        Device.waitFor("Bo Host")
        Device.waitFor("12")
        Device.waitFor("Welcome to the community")

        Device.tap("expanded_chevron_button")
        Device.waitFor("(See more)")
        assertFalse(Device.texts().first().contains("Bo Host"))

        Device.tap("Garden Q&A")
        Device.waitFor("Join this live stream here?")
        Device.tap("Join")
        AppHost.idleUntil("the live activity") { Device.activity is LiveBroadcastActivity }
        val live = Device.activity as LiveBroadcastActivity
        AppHost.idleUntil("the join") { AppHost.paths().contains("POST /api/v1/networks/7/live_spaces/900/join_live_as_attendee") }
        assertEquals(true, AppHost.fragments(live.supportFragmentManager).any { it is LiveBroadcastFragment })
    }
}
