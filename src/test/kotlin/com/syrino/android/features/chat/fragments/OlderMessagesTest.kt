package com.syrino.android.features.chat.fragments

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A chat longer than a page: its oldest shown message reached, the page before loads and shows above it. */
@RunWith(RobolectricTestRunner::class)
class OlderMessagesTest
{
    @Test
    fun pageBeforeLoadsAboveTheOldestShown()
    {
        AppHost.routes["api/v1/networks/7/conversations/9/messages?max_message_id=611"] =
            """{"items":[{"id":610,"conversation_id":9,"html_text":"Found a table","user":{"id":51,"full_name":"Bo Partner"}}],"total_count_before":0}"""
        AppHost.routes["api/v1/networks/7/conversations/9/messages"] =
            """{"items":[{"id":611,"conversation_id":9,"html_text":"Still on for Friday?","user":{"id":51,"full_name":"Bo Partner"}}],"total_count_before":1}"""
        AppHost.routes["api/v1/networks/7/conversations/"] = "{}"
        AppHost.routes["api/v1/networks/7/conversations"] =
            """{"items":[{"id":9,"type":"private","title":"Bo Partner","channel_name":"private-conversation-9"}]}"""
        AppHost.launchSignedIn()
        Device.tap("Chat Bottom Tab")
        Device.waitFor("Bo Partner")
        Device.tap("Bo Partner")
        Device.waitFor("Found a table")
        val top = { text: String -> AppHost.composeNodes(AppHost.top()).first { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.boundsInWindow.top }
        assertTrue(top("Found a table") < top("Still on for Friday?"))
    }
}
