/*
 * One test walks from the feed back into the spaces drawer and into space 21, whose only tab is
 * chat. There it long-presses a reaction to list who reacted, sends a message, and checks after
 * the page has idled that the earlier message still shows. The space's conversation shares the id
 * 21 with the space, so every conversation route uses 21.
 */
package com.syrino.android.features.chat.fragments

import com.google.gson.JsonParser
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A space (picked in the spaces drawer) whose tab is its chat shows the space's conversation with its earlier messages,
 * which stay once its page settles; a long press on a message's reaction lists who reacted; a message typed there is sent
 * to it.
 */
@RunWith(RobolectricTestRunner::class)
class ChatInSpaceTest
{
    @Test
    fun messageTypedInTheSpaceChatIsSent()
    {
        // The drawer's navigation lists Book Club, space 21, in the Groups collection; it is the
        // row tapped later.
        AppHost.routes["api/v1/networks/7/solme_bex_navigation"] =
            """{"spaces_collections":[{"id":5,"name":"Groups","position":0}],"spaces":[{"id":21,"name":"Book Club","spaces_collection_id":5,"position":0,"is_member":true}]}"""
        AppHost.routes["api/v1/networks/7/conversations/21/send_message"] =
            """{"id":78,"conversation_id":21,"html_text":"Hi club","user":{"id":42,"full_name":"Ada Member"}}"""
        AppHost.routes["api/v1/networks/7/conversations/21/messages/77/users_reactions"] =
            """{"items":[{"emoji":"👍","user":{"id":52,"name":"Una Vale"}}],"total_count":1}"""
        // Message 77 carries one thumbs-up reaction with count 1, shown as the 👍 1 text
        // long-pressed below.
        AppHost.routes["api/v1/networks/7/conversations/21/messages"] =
            """{"items":[{"id":77,"conversation_id":21,"html_text":"We meet on Friday","user":{"id":51,"full_name":"Bo Reader"},
            "reactions":[{"base_emoji":"👍","emojis":{"👍":1},"count":1}]}]}"""
        AppHost.routes["api/v1/networks/7/conversations/21/conversation"] =
            """{"id":21,"type":"space","title":"Book Club","channel_name":"private-conversation-21"}"""
        // Chat is the space's only navigation tab, at position 0, so opening the space lands on
        // its conversation.
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"type":21,"flex_space":{"id":21,"name":"Book Club","network_id":7,"is_member":true,"navigation_tabs":[{"id":211,"feature":"chat","position":0}]}}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        AppHost.idleUntil("the feed") { AppHost.shown().any { it is GlobalFeedFragment } }

        // Back from the feed opens the spaces drawer, where Book Club is listed.
        Device.back()
        Device.waitFor("Book Club")
        Device.tap("Book Club")
        AppHost.idleUntil("the space's chat shown") { AppHost.shown().any { it is SolmeBexConversationDetailFragment } }
        Device.waitFor("We meet on Friday")
        Device.tap("👍 1", long = true)
        Device.waitFor("Una Vale")
        // The reactors request names the reaction in its base_emoji query; only the prefix is
        // checked, leaving the emoji's encoding free.
        assertTrue(AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/conversations/21/messages/77/users_reactions?base_emoji=") })
        // Back closes the reactors list before the composer takes the text.
        Device.back()
        Device.type("inputEdit", "Hi club")
        Device.tap("commitIconButton")
        AppHost.idleUntil("the message sent") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/conversations/21/send_message") } }

        // single fails if the message was sent none or more than once; the path is nullable on the
        // recorded request, hence the !!.
        val sent = AppHost.requests.single { it.path!!.startsWith("/api/v1/networks/7/conversations/21/send_message") }
        assertEquals("Hi club", JsonParser.parseString(sent.body.readUtf8()).asJsonObject.get("text").asString)
        // Ada Member is the writer on the send_message answer, so her name showing means the sent
        // message is listed.
        Device.waitFor("Ada Member")
        // The idle lets the page settle, and the check after it proves the earlier message stayed
        // rather than being dropped.
        AppHost.idle(1000)
        assertTrue(Device.texts().toString(), Device.texts().any { "We meet on Friday" in it })
    }
}
