package com.syrino.android.features.chat.fragments

import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The member opens the Chat tab; its conversation list asks the server for the first page and lists what comes back. */
@RunWith(RobolectricTestRunner::class)
class SeeMyConversationsTest
{
    @Test
    fun chatTabListsTheConversations()
    {
        AppHost.routes["api/v1/networks/7/conversations"] =
            """{"items":[{"id":5,"type":"private","title":"Bo Partner","channel_name":"private-conversation-5"}]}"""
        val activity = AppHost.launchSignedIn()
        val root = activity.window.decorView
        AppHost.click(root, "Chat Bottom Tab")
        AppHost.idleUntil("the conversation listed") { "Bo Partner" in AppHost.texts(root) }
        val list = AppHost.fragments(activity.supportFragmentManager).filterIsInstance<ConversationListFragment>().single()
        assertTrue(AppHost.texts(list.requireView()).toString(), "Bo Partner" in AppHost.texts(list.requireView()))
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/conversations?page=1&") })
    }
}
