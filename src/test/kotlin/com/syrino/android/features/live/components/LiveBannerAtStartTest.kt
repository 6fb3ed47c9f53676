package com.syrino.android.features.live.components

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A member starts the app while a live stream is on: the live banner shows the stream with its viewer count, the feed below it
 * (on the phone of the README's start command: Robolectric's default screen is too short for both); collapsing the banner
 * gives its item the collapsed look. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class LiveBannerAtStartTest
{
    @Test
    fun liveStreamShowsInTheBanner()
    {
        AppHost.routes["api/v1/networks/7/live_spaces"] =
            """{"items":[{"id":900,"name":"Garden Q&A","is_transmitting":true,"status":"live","member_count":12,"creator":{"id":43,"name":"Bo Host"},"parent_tag":{"id":7,"type":"Network"}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] =
            """{"items":[{"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip","text":"Welcome to the community","space_id":7}}],"total_count":1}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)

        Device.waitFor("12")
        Device.waitFor("Welcome to the community")
        assertTrue(AppHost.paths().contains("GET /api/v1/networks/7/live_spaces"))

        Device.tap("expanded_chevron_button")
        Device.waitFor("(See more)")
    }
}
