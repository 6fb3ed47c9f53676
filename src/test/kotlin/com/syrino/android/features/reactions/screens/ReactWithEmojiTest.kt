package com.syrino.android.features.reactions.screens

import com.google.gson.JsonParser
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * React with emoji: the member's own reaction on a feed post (from the server's list of their reactions) is taken back
 * with a tap on it and given again with a second tap; each reaches the server and the card's count.
 */
@RunWith(RobolectricTestRunner::class)
class ReactWithEmojiTest
{
    @Test
    fun tappingOnesOwnReactionRemovesItAndTappingAgainAddsIt()
    {
        val thumbsUp = "\uD83D\uDC4D"
        AppHost.routes["api/v1/networks/7/current_user_post_reactions"] =
            """{"items":[{"base_emoji":"$thumbsUp","emoji":"$thumbsUp","targetable_id":101,"targetable_type":"Post"}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] =
            """{"items":[{"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip","text":"Welcome to the community","space_id":7,""" +
                """"reactions":[{"base_emoji":"$thumbsUp","emojis":{"$thumbsUp":2},"count":2}]}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] = """{"items":[],"total_count":1}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        fun sent() = AppHost.requests.filter { it.path!!.startsWith("/api/v1/networks/7/posts/101/post_reaction") }
            .map { it.method to JsonParser.parseString(it.body.clone().readUtf8()).asJsonObject.get("emoji").asString }

        Device.waitFor("$thumbsUp 2")
        AppHost.idleUntil("the member's reactions") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/current_user_post_reactions") } }
        Device.tap("$thumbsUp 2")
        Device.waitFor("$thumbsUp 1")
        Device.tap("$thumbsUp 1")
        Device.waitFor("$thumbsUp 2")
        assertEquals(listOf("DELETE" to thumbsUp, "PATCH" to thumbsUp), sent())
    }
}
