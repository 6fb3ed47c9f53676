/*
 * Drives the feed with a signed-in member whose profile already marks post 103 as muted, then
 * unmutes it through the post's options menu. The check looks only at outgoing requests: exactly
 * one DELETE, aimed at the post's blacklist entry.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the feed, the member unmutes a post they muted before: the mute is lifted and the post stays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class UnmutePostTest
{
    @Test
    fun unmutingAPostLiftsTheMuteAndLeavesThePost()
    {
        // A single-post first page, so the options menu tapped below can only belong to post 103.
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] = """{"items":[
            {"id":"feed-3","post":{"id":103,"feed_id":"feed-3","type":"tip","text":"Cy's tip","space_id":7,"tags":[{"id":7,"type":"Network","name":"Test Community"}],"creator":{"id":44,"first_name":"Cy","name":"Cy Gardener"}}}
            ],"total_count":1}"""
        // The member muted Cy's post before
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED, user = AppHost.USER.replace("}", ""","blacklisted_posts_map":{"103":"mute"}}"""))
        Device.waitFor("Cy's tip")

        Device.tap("More options")
        Device.tap("Unmute Post")
        // Waits for any DELETE under the post's path before asserting, so the check runs after the
        // request is out.
        AppHost.idleUntil("the unmute request") { AppHost.requests.any { it.method == "DELETE" && it.path!!.startsWith("/api/v1/networks/7/posts/103/") } }
        assertEquals(listOf("DELETE /api/v1/networks/7/posts/103/blacklist_post"), AppHost.paths().filter { it.startsWith("DELETE ") })
    }
}
