package com.syrino.android.features.feed.screens

import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A signed-in member's main tab loads the community's feed from the server and shows its posts. */
@RunWith(RobolectricTestRunner::class)
class BrowseHomeFeedTest
{
    @Test
    fun mainTabShowsTheCommunityFeed()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] =
            """{"items":[{"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip","text":"Welcome to the community","space_id":7}}],"total_count":1}"""
        val activity = AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)

        AppHost.idleUntil("the post on the main tab") {
            AppHost.fragments(activity.supportFragmentManager).filterIsInstance<GlobalFeedFragment>()
                .any { AppHost.texts(it.requireView()).contains("Welcome to the community") }
        }
        val request = AppHost.requests.first { it.path.orEmpty().startsWith("/api/v1/networks/7/spaces/7/space_feed") }
        assertEquals("GET", request.method)
    }
}
