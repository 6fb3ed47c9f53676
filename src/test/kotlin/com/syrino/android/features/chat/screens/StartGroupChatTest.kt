package com.syrino.android.features.chat.screens

import com.google.gson.JsonParser
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Start a group chat: from the Chat tab the member opens the member picker, which lists the community's
 * members; picking two, tapping Next, naming the group and tapping Create opens the new conversation, whose first
 * message goes to both members.
 */
@RunWith(RobolectricTestRunner::class)
class StartGroupChatTest
{
    @Test
    fun pickedMembersGetTheNewGroupsFirstMessage()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_all_members"] =
            """{"items":[{"id":51,"first_name":"Bo","last_name":"Partner","enabled_features":{"private_chat":true}},""" +
                """{"id":52,"first_name":"Cy","last_name":"Friend","enabled_features":{"private_chat":true}}],"total_count":2}"""
        AppHost.routes["api/v1/networks/7/conversations"] = """{"items":[]}"""
        // a member who has private chat on (registered before launchSignedIn's own user routes, so it answers first)
        AppHost.routes["api/v1/networks/7/current_user?bypass_cache=false"] =
            """{"id":42,"first_name":"Ada","has_network_membership":true,"is_member":true,"enabled_features":{"private_chat":true}}"""
        val activity = AppHost.launchSignedIn(
            """{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"private_chat":true,"group_chat_add_remove:alpha":true}}""")
        Device.tap("Chat Bottom Tab")
        Device.tap("New chat")
        Device.waitFor("Cy Friend")
        Device.tap("Bo Partner")
        Device.tap("Cy Friend")
        Device.tap("Next")
        Device.waitFor("Name conversation")
        Device.type("Conversation name", "Book Talk")
        Device.tap("Create")
        AppHost.currentFragment<PairConversationDetailFragment>(activity)
        Device.waitFor("Book Talk")
        Device.type("inputEdit", "Hello both")
        Device.tap("commitIconButton")
        AppHost.idleUntil("the first message") { AppHost.paths().any { it.contains("/send_message") } }
        val sent = AppHost.requests.single { it.path!!.contains("/send_message") }
        val body = JsonParser.parseString(sent.body.readUtf8()).asJsonObject
        assertEquals("Hello both", body.get("text").asString)
        assertEquals(listOf(51L, 52L), body.getAsJsonArray("user_ids").map { it.asLong })
        assertTrue(sent.path, sent.path!!.startsWith("/api/v1/networks/7/conversations/"))
    }
}
