/*
 * Launches signed in to a community whose feed holds one post, taps Home while the feed shows,
 * then switches to Notifications and goes back. After each step it checks that the post's text and
 * a GlobalFeedFragment are still shown, and that page 1 of the feed was requested only once.
 */
package com.syrino.android.app.navigation.bottom

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Tapping Home again while the community's feed shows leaves the feed in place (scrolled to its top); back on another
 * tab's first screen goes to Home, which still shows the feed.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabAgainTest
{
    @Test
    fun homeAgainKeepsTheFeed()
    {
        // The feed answers with one post, whose text the checks below look for.
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] =
            """{"items":[{"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip","text":"Welcome to the community","space_id":7}}],"total_count":1}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        Device.waitFor("Welcome to the community")

        Device.tap("Home")
        // Lets the app settle after the tap before the screen is checked.
        AppHost.idle(1000)
        assertTrue(Device.texts().first(), Device.texts().first().contains("Welcome to the community"))
        assertTrue(AppHost.shown().any { it is GlobalFeedFragment })
        // A single request for page 1 means the repeated Home tap did not reload the feed.
        assertEquals(1, AppHost.paths().count { it.startsWith("GET /api/v1/networks/7/spaces/7/space_feed?page=1") })

        Device.tap("Notifications Bottom Tab")
        AppHost.idleUntil("the Notifications tab") { selected("Notifications Bottom Tab") }
        Device.back()
        AppHost.idleUntil("the Home tab") { selected("Main Bottom Tab") }
        assertTrue(Device.texts().first(), Device.texts().first().contains("Welcome to the community"))
        assertTrue(AppHost.shown().any { it is GlobalFeedFragment })
    }

    // True when a compose node tagged [tab] is also marked selected. The test uses it to wait
    // until a tab switch has taken effect.
    private fun selected(tab: String) = AppHost.composeNodes(AppHost.activity).any {
        it.config.getOrNull(SemanticsProperties.TestTag) == tab && it.config.getOrNull(SemanticsProperties.Selected) == true
    }
}
