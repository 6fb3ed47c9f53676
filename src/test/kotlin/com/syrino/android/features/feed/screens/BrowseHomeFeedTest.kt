package com.syrino.android.features.feed.screens

import android.Manifest
import com.syrino.android.R
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A signed-in member's main tab loads the community's feed from the server and shows its posts: a question and a poll with its choices (a video post: WatchVideoTest); its notifications card asks for the permission. */
@RunWith(RobolectricTestRunner::class)
class BrowseHomeFeedTest
{
    @Test
    fun mainTabShowsTheCommunityFeed()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] = """{"items":[
            {"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip","text":"What do you grow?","space_id":7,"status":"posted",
                "tags":[{"id":900,"type":"Question","name":"Question"}]}},
            {"id":"feed-2","post":{"id":102,"feed_id":"feed-2","type":"poll","poll_type":"list","title":"Best season?","space_id":7,"status":"posted",
                "choices":[{"id":"1","text":"Spring","value":1},{"id":"2","text":"Autumn","value":2}]}},
            {"id":"feed-3","prompt_set":{"id":"ps1","prompts":[{"id":"p1","type":"profile_builder","item":"notifications","size":"large"}]}}],"total_count":3}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] = """{"items":[],"total_count":2}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)

        Device.waitFor("Autumn")
        val shown = Device.texts().joinToString(" | ")
        listOf("What do you grow?", "Best season? | 0 responses", "Spring | Autumn").forEach {
            assertTrue("$it in $shown", it in shown)
        }
        val request = AppHost.requests.first { it.path.orEmpty().startsWith("/api/v1/networks/7/spaces/7/space_feed") }
        assertEquals("GET", request.method)

        // The feed's "Turn on notifications" card asks for the notification permission, then for the device's token
        val turnOn = AppHost.activity.getString(R.string.pinned_7f13081c)
        Device.scroll(turnOn)
        Device.tap(turnOn)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(AppHost.activity).lastRequestedPermission.requestedPermissions.toList())
        Device.answerPermission(true)
        // Firebase gives no token here (a placeholder project): its error shows, and once closed the card shows again
        Device.waitFor("Cancel")
        Device.tap("Cancel")
        Device.waitFor(turnOn)
    }

    @Test
    fun completedPromptLeavesTheCarouselForTheNextOne()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] = """{"items":[
            {"id":"feed-3","prompt_set":{"id":"ps1","prompts":[{"id":"p1","type":"profile_builder","item":"bio","item_type_text":"Bio","is_completed":true},
                {"id":"p2","type":"profile_builder","item":"location","title":"Add your location"}]}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] = """{"items":[],"total_count":1}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)

        // Tapping the completed prompt's text moves the carousel on to the next prompt
        Device.waitFor("Bio done, nice work!")
        Device.tap("Bio done, nice work!")
        Device.waitFor("Add your location")
        assertTrue(Device.texts().none { "Bio done, nice work!" in it })
    }
}
