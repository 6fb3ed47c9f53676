package com.syrino.android.features.chat.fragments

import android.widget.EditText
import com.google.gson.JsonParser
import com.syrino.android.R
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the Chat tab the member opens a conversation; the empty chat's AI conversation starter puts its suggestion into the
 * composer; the member types a message and sends it; the server gets it, the composer empties and the message is listed.
 */
@RunWith(RobolectricTestRunner::class)
class SendDirectMessageTest
{
    @Test
    fun typedMessageIsSentToTheConversation()
    {
        AppHost.routes["api/v1/networks/7/conversations/5/send_message"] =
            """{"id":77,"conversation_id":5,"html_text":"Hello Bo","user":{"id":42}}"""
        AppHost.routes["api/v1/networks/7/conversations/"] = "{}"
        AppHost.routes["api/v1/networks/7/conversations"] =
            """{"items":[{"id":5,"type":"private","title":"Bo Partner","channel_name":"private-conversation-5"}]}"""
        AppHost.routes["api/v1/networks/7/conversation_starter"] = "\"Hi Bo, how was the trip?\""
        val activity = AppHost.launchSignedIn("""{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"conversation_starter":true}}""")
        val root = activity.window.decorView
        Device.tap("Chat Bottom Tab")
        AppHost.idleUntil("the conversation listed") { "Bo Partner" in AppHost.texts(root) }
        Device.tap("Bo Partner")
        AppHost.idleUntil("the conversation shown") { AppHost.fragments(activity.supportFragmentManager).any { it is ConversationDetailFragment } }

        // The conversation is a popup screen: it shows in the full-screen dialog
        val popup = AppHost.dialogView(activity)
        val input = popup.findViewById<EditText>(R.id.inputEdit)
        Device.tap("Suggest a conversation starter")
        AppHost.idleUntil("the starter in the composer") { input.text.toString() == "Hi Bo, how was the trip?" }
        assertEquals(1, AppHost.paths().count { it.startsWith("GET /api/v1/networks/7/conversation_starter") })
        Device.type("inputEdit", "Hello Bo")
        Device.tap("commitIconButton")
        AppHost.idleUntil("the message sent") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/conversations/5/send_message") } }

        val sent = AppHost.requests.single { it.path!!.startsWith("/api/v1/networks/7/conversations/5/send_message") }
        assertEquals("Hello Bo", JsonParser.parseString(sent.body.readUtf8()).asJsonObject.get("text").asString)
        AppHost.idleUntil("the composer emptied") { input.text.isEmpty() }
        // The sent message shows in the list as written (its links take taps, which once turned it to capitals)
        AppHost.idleUntil("the message listed") { "Hello Bo" in AppHost.composeTexts(activity) }
    }

    @Test
    fun refusedMessageShowsTheServersReason()
    {
        AppHost.routes["api/v1/networks/7/conversations/5/send_message"] = """422 {"error":"Bo doesn't take messages right now"}"""
        AppHost.routes["api/v1/networks/7/conversations"] =
            """{"items":[{"id":5,"type":"private","title":"Bo Partner","channel_name":"private-conversation-5"}]}"""
        val activity = AppHost.launchSignedIn()
        Device.tap("Chat Bottom Tab")
        Device.tap("Bo Partner")
        AppHost.idleUntil("the conversation shown") { AppHost.fragments(activity.supportFragmentManager).any { it is ConversationDetailFragment } }
        Device.type("inputEdit", "See you at ten")
        Device.tap("commitIconButton")
        Device.waitFor("Bo doesn't take messages right now")
    }
}
