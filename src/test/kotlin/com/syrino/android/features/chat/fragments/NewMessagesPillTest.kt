package com.syrino.android.features.chat.fragments

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Scrolled up in a chat, a message arriving shows the New messages pill; its tap goes to the bottom, where the chat is marked read. */
@RunWith(RobolectricTestRunner::class)
class NewMessagesPillTest
{
    @Test
    fun pillLeadsToTheNewMessageAndMarksRead()
    {
        val tom = """"user":{"id":61,"first_name":"Tom","full_name":"Tom Berg"}"""
        // Thirty messages, ids 601 to 630, make a list longer than one screen, so scrolling up
        // leaves the bottom out of view.
        val lines = (1..30).joinToString(",") { """{"id":${600 + it},"conversation_id":61,"html_text":"Line $it about the trip",$tom}""" }
        AppHost.routes["api/v1/networks/7/conversations/61/messages"] = """{"items":[$lines]}"""
        AppHost.routes["api/v1/pusher/auth"] = """{"private-conversation-61":{"status":200,"data":{"auth":"app-key:0000"}}}"""
        AppHost.routes["api/v1/networks/7/conversations"] =
            """{"items":[{"id":61,"type":"private","title":"Tom Berg","channel_name":"private-conversation-61","member_count":2,"users":[{"id":42,"full_name":"Ada Member"},{"id":61,"first_name":"Tom","full_name":"Tom Berg"}]}]}"""
        // private_chat is enabled for the chat, and realtime is on so the channel event below can
        // arrive.
        AppHost.launchSignedIn("""{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"private_chat":true}}""", realtime = true)
        Device.tap("Chat Bottom Tab")
        Device.tap("Tom Berg")
        Device.waitFor("Line 30 about the trip")
        Device.scroll("Line 5 about the trip", up = true)
        // Clearing the recorded requests drops any mark-read sent when the chat first opened, so
        // the later check only sees the one made after the pill's tap.
        AppHost.requests.clear()
        Device.event("private-conversation-61", "new_message", """{"id":700,"conversation_id":61,"html_text":"Are you still there?",$tom}""")
        Device.waitFor("New messages")
        Device.tap("New messages")
        Device.waitFor("Are you still there?")
        AppHost.idleUntil("the chat marked read") { "POST /api/v1/networks/7/conversations/61/mark_messages_read" in AppHost.paths() }
        // The pill must disappear once the bottom is reached.
        AppHost.idleUntil("the pill gone") { Device.texts().none { "New messages" in it } }
    }
}
