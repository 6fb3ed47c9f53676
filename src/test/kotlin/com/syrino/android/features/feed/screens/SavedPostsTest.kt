/*
 * Saving a post from its more menu sends its id, and tapping the Post saved notice opens
 * SavedPostsFragment filled from saved_posts. The saved list's text differs from the feed's, so
 * seeing it proves the list came from that request.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the feed, the member saves a post from its more menu, then taps the saved notice and finds it in the saved posts. */
@RunWith(RobolectricTestRunner::class)
class SavedPostsTest
{
    @Test
    fun savedPostShowsInTheSavedPosts()
    {
        // The key carries no page query, unlike other feed tests.
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] = """{"items":[{"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip",
            "text":"Seed swap on Saturday","space_id":7,"creator":{"id":43,"first_name":"Bo","name":"Bo Writer"},"tags":[{"id":7,"type":"Network","name":"Test Community"}]}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/add_saved_post"] = """{"saved_post_ids":[101]}"""
        // Its text Seed swap, saved differs from the feed's Seed swap on Saturday, so the wait on
        // it cannot be met by the feed.
        AppHost.routes["api/v1/networks/7/saved_posts"] = """{"items":[{"id":101,"type":"tip","text":"Seed swap, saved","creator":{"id":43,"first_name":"Bo","name":"Bo Writer"},
            "tags":[{"id":7,"type":"Network","name":"Test Community"}]}],"total_count":1}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        Device.waitFor("Seed swap on Saturday")

        Device.tap("More options")
        Device.tap("Save Post")
        Device.waitFor("Post saved")
        // The body holds only the post's id, 101.
        assertEquals("""{"post_id":101}""", AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/add_saved_post") }.body.readUtf8())

        // The notice itself is tappable and leads to the saved posts.
        Device.tap("Post saved")
        Device.waitFor("Seed swap, saved")
        assertTrue(AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/saved_posts") })
        assertTrue(AppHost.shown().any { it is SavedPostsFragment })
    }
}
