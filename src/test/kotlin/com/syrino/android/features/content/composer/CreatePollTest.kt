/*
 * Composes a poll under Robolectric with native graphics on a fixed 360×740 dp screen. A feed post
 * proves the feed has loaded, the tags route offers two spaces to post in, and the post route
 * answers the creation. After sending, the test parses the single post request's JSON body for its
 * choices and public_answers.
 */
package com.syrino.android.features.content.composer

import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * From the feed, the member taps the create button, picks a space and Multiple choice, types a question and the two
 * options the composer shows, unticks Make responses public and sends it: the poll goes out with those options and
 * private answers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class CreatePollTest
{
    @Test
    fun pollIsSentWithTheOptionsTypedIntoItsRowsAndTheResponsesChoice()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] =
            """{"items":[{"id":"feed-1","post":{"id":55,"feed_id":"feed-1","type":"tip","text":"A post to read","space_id":7,"creator":{"id":43,"full_name":"Bo Writer"}}}],"total_count":1}"""
        // Two spaces are offered. Waiting for Book Nook, the second, makes sure the whole list has
        // loaded before Garden Club is tapped.
        AppHost.routes["api/v1/networks/7/tags"] =
            """{"items":[{"id":21,"type":"SolmeBex","name":"Garden Club"},{"id":22,"type":"SolmeBex","name":"Book Nook"}],"total_count":2}"""
        AppHost.routes["api/v1/networks/7/post"] =
            """{"id":99,"type":"poll","text":"Best seed?","space_id":21,"creator":{"id":42,"full_name":"Ada Member"}}"""
        // detail turns on public_answers_multiple_choice and gives the network a feed as its only
        // tab.
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED, detail =
            """{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"public_answers_multiple_choice":true},"navigation_tabs":[{"id":70,"feature":"feed","position":0}]}""")
        Device.waitFor("A post to read")

        Device.tap("floating_action_button")
        Device.waitFor("Book Nook")
        Device.tap("Garden Club")
        Device.tap("Multiple choice")
        Device.type("choice_input", "Tomato")
        // The trailing 1 picks the second view with that id, so Basil goes into the second option
        // row and Tomato stays in the first.
        Device.type("choice_input", "Basil", 1)
        Device.type("Ask a question…", "Best seed?")
        // The switch starts ticked, so one tap unticks it; this is why public_answers must be
        // false.
        Device.tap("Make responses public")
        // Index 2 is the third icon_image view on screen, which sends the poll.
        Device.tap("icon_image", 2)
        AppHost.idleUntil("the post request") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/post?") } }

        val body = JSONObject(AppHost.requests.single { it.path!!.startsWith("/api/v1/networks/7/post") }.body.readUtf8())
        val choices = body.getJSONArray("choices")
        // The choices are compared in order, so swapped rows fail as well as wrong text.
        assertEquals(listOf("Tomato", "Basil"), (0 until choices.length()).map { choices.getJSONObject(it).getString("text") })
        assertFalse(body.getBoolean("public_answers"))
    }
}
