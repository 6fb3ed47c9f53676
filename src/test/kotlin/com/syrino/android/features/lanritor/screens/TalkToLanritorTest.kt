package com.syrino.android.features.lanritor.screens

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import com.google.gson.JsonParser
import com.syrino.android.R
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * AI host agent: a host opens the Lanritor tab, which starts empty; a typed question goes to the host's conversation with the
 * agent, which starts a thread; the agent's answer arrives on the thread's realtime channel and shows, read while the tab is
 * open; from another tab the next answer brings the chat toast.
 */
@RunWith(RobolectricTestRunner::class)
class TalkToLanritorTest
{
    @Test
    fun hostsQuestionGoesToTheAgentConversation()
    {
        // the host's existing conversation with the agent (user 99), which the tab looks up
        AppHost.routes["api/v1/networks/7/conversations?audiences=99"] =
            """{"items":[{"id":500,"type":"private","title":"Lanritor","channel_name":"private-conversation-500"}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/current_user?bypass_cache=false"] =
            """{"id":42,"first_name":"Ada","has_network_membership":true,"is_member":true,"membership":{"role":"host"}}"""
        AppHost.routes["api/v1/networks/7/conversations/500/send_message"] =
            """{"id":701,"conversation_id":500,"conversation_thread_id":600,"html_text":"Plan my next event","user":{"id":42}}"""
        AppHost.routes["api/v1/networks/7/conversations/600/conversation"] =
            """{"id":600,"type":"conversation_thread","channel_name":"private-conversation-600","parent_message":{"id":701,"conversation_id":500}}"""
        AppHost.routes["api/v1/pusher/auth"] = """{"private-conversation-600":{"status":200,"data":{"auth":"app-key:0000"}}}"""
        val activity = AppHost.launchSignedIn("""{"id":7,"name":"Test Community","subdomain":"test","lanritor_user_id":99}""", realtime = true)
        AppHost.idleUntil("the Lanritor tab") { "Lanritor" in AppHost.composeTexts(activity) }
        Device.tap("Lanritor Bottom Tab")
        val chat = AppHost.currentFragment<LanritorConversationDetailFragment>(activity)
        AppHost.idleUntil("the empty agent chat") { "Ask me anything about this community" in AppHost.composeTexts(activity) }

        val input = chat.requireView().findViewById<EditText>(R.id.inputEdit)
        Device.type("inputEdit", "Plan my next event")
        Device.tap("commitIconButton")
        AppHost.idleUntil("the question sent") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/conversations/500/send_message") } }
        val sent = AppHost.requests.single { it.path!!.startsWith("/api/v1/networks/7/conversations/500/send_message") }
        assertEquals("Plan my next event", JsonParser.parseString(sent.body.readUtf8()).asJsonObject.get("text").asString)
        AppHost.idleUntil("the composer emptied") { input.text.isEmpty() }

        Device.event("private-conversation-600", "new_message",
            """{"id":702,"conversation_id":600,"html_text":"Try a seed swap on Saturday","user":{"id":99,"full_name":"Lanritor"}}""")
        Device.waitFor("Try a seed swap on Saturday")
        // the open chat marks the answer read and pops no chat toast over itself
        AppHost.idleUntil("the answer marked read") { "POST /api/v1/networks/7/conversations/600/mark_messages_read" in AppHost.paths() }
        assertTrue(Device.windows().none { it.findViewById<View>(R.id.toastText) != null })

        // from another tab, the next answer brings the chat toast, on its coloured strip
        Device.tap("Main Bottom Tab")
        Device.event("private-conversation-600", "new_message",
            """{"id":703,"conversation_id":600,"html_text":"Or a plant fair in May","user":{"id":99,"full_name":"Lanritor"}}""")
        AppHost.idleUntil("the toast's view logged") { AppHost.requests.any { "\"703\"" in it.body.clone().readUtf8() } }
        val toast = Device.windows().firstNotNullOf { it.findViewById<View>(R.id.toastText) }.parent as View
        assertEquals(activity.getColor(R.color.mightyYellowColor), (toast.background as? ColorDrawable)?.color)
    }
}
