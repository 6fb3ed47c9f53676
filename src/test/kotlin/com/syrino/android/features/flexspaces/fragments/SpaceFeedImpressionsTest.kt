package com.syrino.android.features.flexspaces.fragments

import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The space's compose feed counts the card that the member scrolled to the top as seen, below its filter header. */
@RunWith(RobolectricTestRunner::class)
class SpaceFeedImpressionsTest
{
    @Test
    fun scrolledFeedCountsTheCardAtTheTop()
    {
        val posts = listOf("one", "two", "three", "four", "five", "six", "seven", "eight").mapIndexed { i, name ->
            """{"id":"feed-${301 + i}","post":{"id":${301 + i},"feed_id":"feed-${301 + i}","type":"tip","text":"Post $name","space_id":21}}"""
        }
        AppHost.routes["api/v1/networks/7/spaces/21/space_feed?page=1"] = """{"items":[${posts.joinToString(",")}],"total_count":8}"""
        AppHost.routes["api/v1/networks/7/spaces/21/space_feed"] = """{"items":[],"total_count":8}"""
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"type":21,"flex_space":{"id":21,"name":"Book Club","network_id":7,"is_member":true,"navigation_tabs":[{"id":210,"feature":"feed","position":0}]}}"""
        AppHost.launchSignedIn("""{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"android_compose_feed:general":true}}""")
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/21")
        Device.waitFor("Post one")

        // Post two ends at the top of the list (Post one scrolled off), Post three below it; the posts seen go to the server
        // every ten seconds
        Device.scroll()
        fun seen() = synchronized(AppHost.requests) { AppHost.requests.filter { it.path == "/api/v1/send_event_log" }.map { it.body.clone().readUtf8() } }
            .filter { "\"impression\"" in it }
            .flatMap { JSONObject(it).getJSONObject("event").getJSONObject("properties").getJSONArray("post_ids").let { ids -> List(ids.length()) { i -> ids.getLong(i) } } }
        AppHost.idleUntil("the impressions after the scroll") { 302L in seen() || 303L in seen() }
        assertTrue(seen().toString(), 302L in seen())
        assertFalse(seen().toString(), 303L in seen())
    }
}
