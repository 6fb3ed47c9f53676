/*
 * Checks that choosing a partner the member already chats with opens the existing conversation.
 * The conversations list is empty, so the message can only be reached through the audiences lookup
 * for member 61. That lookup returns conversation 61, whose messages route supplies the text the
 * test waits for.
 */
package com.syrino.android.features.chat.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** New chat with someone the member already talks to: Next finds their conversation and opens it with its messages. */
@RunWith(RobolectricTestRunner::class)
class NewChatWithExistingPartnerTest
{
    @Test
    fun nextOpensTheExistingConversation()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_all_members"] =
            """{"items":[{"id":61,"first_name":"Tom","last_name":"Berg","enabled_features":{"private_chat":true}}],"total_count":1}"""
        // The audiences query carries Tom's user id 61; the conversation it returns happens to
        // share the id 61, and its messages are routed under that id.
        AppHost.routes["api/v1/networks/7/conversations?audiences=61"] =
            """{"items":[{"id":61,"type":"private","title":"Tom Berg","channel_name":"private-conversation-61","member_count":2}]}"""
        AppHost.routes["api/v1/networks/7/conversations/61/messages"] =
            """{"items":[{"id":611,"conversation_id":61,"html_text":"Still on for Friday?","user":{"id":61,"full_name":"Tom Berg"}}]}"""
        AppHost.routes["api/v1/networks/7/conversations/"] = "{}"
        // An empty list keeps the chat tab from showing the conversation, so it can only be opened
        // through the lookup after Next.
        AppHost.routes["api/v1/networks/7/conversations"] = """{"items":[]}"""
        AppHost.routes["api/v1/networks/7/current_user?bypass_cache=false"] =
            """{"id":42,"first_name":"Ada","has_network_membership":true,"is_member":true,"enabled_features":{"private_chat":true}}"""
        AppHost.launchSignedIn("""{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"private_chat":true,"group_chat_add_remove:alpha":true}}""",
            user = """{"id":42,"first_name":"Ada","last_name":"Member","name":"Ada Member","has_network_membership":true,"is_member":true,"enabled_features":{"private_chat":true}}""")
        Device.tap("Chat Bottom Tab")
        Device.tap("New chat")
        Device.waitFor("Tom Berg")
        Device.tap("Tom Berg")
        Device.tap("Next")
        // No naming step comes between Next and this wait; the message appearing proves the found
        // conversation opened.
        Device.waitFor("Still on for Friday?")
    }
}
