package com.syrino.android.features.chat.fragments

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A chat longer than a page: its oldest shown message reached, the page before loads and shows above it. That
 * message's thread, opened from the replies bar under it and from its menu (Reply), shows the message on top, above its
 * reply. Back on the Chat tab, the list holds the conversations as the server lists them, less its live-stream chats; the
 * thread isn't a row.
 */
@RunWith(RobolectricTestRunner::class)
class OlderMessagesTest
{
    @Test
    fun pageBeforeLoadsAboveTheOldestShown()
    {
        AppHost.routes["api/v1/networks/7/conversations/9/messages?max_message_id=611"] =
            """{"items":[{"id":610,"conversation_id":9,"html_text":"Found a table","reply_count":1,"last_reply_at":"2026-12-16T09:00:00.000Z",
            "participants":[{"id":42,"name":"Ada Member"}],"user":{"id":51,"full_name":"Bo Partner"}}],"total_count_before":0}"""
        AppHost.routes["api/v1/networks/7/conversations/9/messages"] =
            """{"items":[{"id":611,"conversation_id":9,"html_text":"Still on for Friday?","user":{"id":51,"full_name":"Bo Partner"}}],"total_count_before":1}"""
        AppHost.routes["api/v1/networks/7/conversations/610/conversation"] = """{"id":610,"type":"conversation_thread","title":"Thread",
            "parent_message":{"id":610,"conversation_id":9,"html_text":"Found a table","reply_count":1,"user":{"id":51,"full_name":"Bo Partner"}}}"""
        AppHost.routes["api/v1/networks/7/conversations/610/messages"] =
            """{"items":[{"id":612,"conversation_id":610,"reply_to_id":610,"html_text":"Table for four","user":{"id":42,"full_name":"Ada Member"}}]}"""
        AppHost.routes["api/v1/networks/7/conversations/"] = "{}"
        AppHost.routes["api/v1/networks/7/conversations"] =
            """{"items":[{"id":9,"type":"private","title":"Bo Partner","channel_name":"private-conversation-9"},""" +
                """{"id":14,"type":"live_space","title":"Friday stream chat","channel_name":"private-conversation-14"}]}"""
        val activity = AppHost.launchSignedIn()
        Device.tap("Chat Bottom Tab")
        Device.waitFor("Bo Partner")
        Device.tap("Bo Partner")
        Device.waitFor("Found a table")
        val top = { text: String -> AppHost.composeNodes(AppHost.top()).first { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.boundsInWindow.top }
        assertTrue(top("Found a table") < top("Still on for Friday?"))

        Device.tap("1 reply")
        Device.waitFor("Table for four")
        assertTrue(top("Found a table") < top("Table for four"))
        Device.back()
        Device.waitFor("1 reply")

        Device.tap("Found a table", long = true)
        Device.tap("Reply")
        Device.waitFor("Table for four")
        assertTrue(top("Found a table") < top("Table for four"))

        Device.back()
        Device.waitFor("Still on for Friday?")
        Device.back()
        AppHost.idleUntil("the Chat tab") { Device.texts().none { "Still on for Friday?" in it } }
        val list = AppHost.texts(activity.window.decorView)
        assertTrue(list.toString(), "Bo Partner" in list && "Thread" !in list && "Friday stream chat" !in list)
    }
}
