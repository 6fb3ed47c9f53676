package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendServer

/**
 * The member opens the Chat tab; its conversation list asks the server for the first page and lists what comes back.
 * A long press on a conversation opens its menu, whose items do their own work: bookmark, block its member, archive. A
 * term typed into the list's search bar fetches the list again with it and lists what the server answers.
 */
@RunWith(RobolectricTestRunner::class)
class SeeMyConversationsTest
{
    @Test
    fun chatTabListsTheConversations()
    {
        AppHost.routes["api/v1/networks/7/conversations?filters=search%3AMara"] =
            """{"items":[{"id":8,"type":"private","title":"Mara Holt","channel_name":"private-conversation-8"}]}"""
        AppHost.routes["api/v1/networks/7/conversations"] =
            """{"items":[{"id":5,"type":"private","title":"Bo Partner","channel_name":"private-conversation-5","member_count":2,""" +
                """"unread_message_count":2,"avatar_urls":["${BackendServer.SERVER_URL}/media/bo.png"],""" +
                """"users":[{"id":42,"full_name":"Ada Member"},{"id":51,"first_name":"Bo","full_name":"Bo Partner"}],""" +
                """"last_message":{"id":900,"conversation_id":5,"html_text":"See you","user":{"id":51,"full_name":"Bo Partner"}}}]}"""
        val activity = AppHost.launchSignedIn()
        val root = activity.window.decorView
        Device.tap("Chat Bottom Tab")
        AppHost.idleUntil("the conversation listed") { "Bo Partner" in AppHost.texts(root) }
        AppHost.idleUntil("the row's picture, last message and unread count") {
            "GET /media/bo.png" in AppHost.paths() && AppHost.texts(root).containsAll(listOf("See you", "2"))
        }
        val list = AppHost.fragments(activity.supportFragmentManager).filterIsInstance<ConversationListFragment>().single()
        assertTrue(AppHost.texts(list.requireView()).toString(), "Bo Partner" in AppHost.texts(list.requireView()))
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/conversations?page=1&") })

        Device.tap("Bo Partner", long = true)
        Device.tap(activity.getString(R.string.pinned_7f1300d3))
        AppHost.idleUntil("the bookmark") { "POST /api/v1/networks/7/bookmark_target" in AppHost.paths() }
        Device.tap("Bo Partner", long = true)
        Device.tap(activity.getString(R.string.pinned_7f1300d1))
        Device.tap("Block Bo")
        AppHost.idleUntil("the block") { "POST /api/v1/networks/7/members/51/blacklist_member" in AppHost.paths() }
        Device.tap("Bo Partner", long = true)
        Device.tap(activity.getString(R.string.pinned_7f1300aa))
        AppHost.idleUntil("the archive") { "POST /api/v1/networks/7/conversations/5/archive_conversation" in AppHost.paths() }
        AppHost.idleUntil("the archived conversation gone from the list") { "Bo Partner" !in AppHost.texts(list.requireView()) }

        Device.tap("icon_image")
        Device.type("Search conversations", "Mara")
        AppHost.idleUntil("the conversation found") { "Mara Holt" in AppHost.texts(list.requireView()) }
    }
}
