package com.syrino.android.features.chat.fragments

import android.view.View
import android.widget.EditText
import com.google.gson.JsonParser
import com.syrino.android.R
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.testing.AppHost
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space whose tab is its chat shows the space's conversation; a message typed there is sent to it. */
@RunWith(RobolectricTestRunner::class)
class ChatInSpaceTest
{
    @Test
    fun messageTypedInTheSpaceChatIsSent()
    {
        AppHost.routes["api/v1/networks/7/conversations/21/send_message"] =
            """{"id":78,"conversation_id":21,"html_text":"Hi club","user":{"id":42}}"""
        AppHost.routes["api/v1/networks/7/conversations/21/conversation"] =
            """{"id":21,"type":"space","title":"Book Club","channel_name":"private-conversation-21"}"""
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"type":21,"flex_space":{"id":21,"name":"Book Club","is_member":true,"navigation_tabs":[{"id":211,"feature":"chat","position":0}]}}"""
        val activity = AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)

        sendNavigationCommand(NavigateToSpace(21L))
        AppHost.idleUntil("the space's chat shown") {
            AppHost.fragments(activity.supportFragmentManager).any { it is SolmeBexConversationDetailFragment && it.view != null }
        }
        val chat = AppHost.fragments(activity.supportFragmentManager).filterIsInstance<SolmeBexConversationDetailFragment>().single()
        val input = chat.requireView().findViewById<EditText>(R.id.inputEdit)
        input.setText("Hi club")
        AppHost.idle()
        chat.requireView().findViewById<View>(R.id.commitIconButton).performClick()
        AppHost.idleUntil("the message sent") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/conversations/21/send_message") } }

        val sent = AppHost.requests.single { it.path!!.startsWith("/api/v1/networks/7/conversations/21/send_message") }
        assertEquals("Hi club", JsonParser.parseString(sent.body.readUtf8()).asJsonObject.get("text").asString)
    }
}
