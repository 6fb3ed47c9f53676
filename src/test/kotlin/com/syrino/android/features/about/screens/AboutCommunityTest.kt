/*
 * Launches signed in to a community that has a description, one host, and feed and member list
 * tabs, then waits for the feed's post and taps the feed's title. It checks the host line, the
 * manage link, and that a WebView was loaded with the description.
 */
package com.syrino.android.features.about.screens

import android.webkit.WebView
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The feed's title (at the top) opens the community's About page: its about text, its hosts and the manage link. */
@RunWith(RobolectricTestRunner::class)
class AboutCommunityTest
{
    @Test
    fun aboutPageShowsTextHostsAndManageLink()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] =
            """{"items":[{"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip","text":"Welcome to the community","space_id":7}}],"total_count":1}"""
        // The member list answers with the single host, whose name the About page shows.
        AppHost.routes["api/v1/networks/7/spaces/7/space_all_members"] = """{"items":[{"id":43,"name":"Bo Host"}],"total_count":1}"""
        AppHost.launchSignedIn("""{"id":7,"name":"Test Community","subdomain":"test","description":"A place for gardeners","host_count":1,"attribution_display_name":"Our hosts","navigation_tabs":[{"id":70,"feature":"feed","position":0},{"id":71,"feature":"member_list","position":1}]}""")
        Device.waitFor("Welcome to the community")

        Device.tap("Feed")
        Device.waitFor("Bo Host")
        assertTrue(Device.texts().last(), Device.texts().last().contains("Our hosts | Bo Host"))
        assertTrue(Device.texts().last().contains("Manage settings"))
        // The about text is loaded as HTML into a WebView, so the check reads the data Robolectric
        // records as last loaded into each WebView across all windows.
        val about = Device.windows().flatMap { Device.views(it, WebView::class.java) }
        assertTrue(about.any { shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty().contains("A place for gardeners") })
    }
}
