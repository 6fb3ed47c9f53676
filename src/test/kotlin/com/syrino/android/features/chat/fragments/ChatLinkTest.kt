/*
 * Four tests open chat links in a signed-in app and check the screen each link reaches. Message
 * links carry message_id, and each stubbed messages route holds that same query, so the chat is
 * served the page fetched at that message. The bare conversations link must land on the Chat tab's
 * ConversationListFragment. One test turns realtime on to deliver a live event, and one swaps a
 * route's answer midway so that a retry sees new data.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A chat's link (as a notification opens it) opens the chat, fetched at the message it names; where the page fetched
 * lacks that message, the failure dialog's retry fetches it again; the conversations' link opens the Chat tab's list.
 */
@RunWith(RobolectricTestRunner::class)
class ChatLinkTest
{
    @Test
    fun linkOpensTheChatAtItsMessage()
    {
        // The route key holds the message_id query, matching the 611 in the link opened below.
        AppHost.routes["api/v1/networks/7/conversations/8/messages?message_id=611"] =
            """{"items":[{"id":611,"conversation_id":8,"html_text":"Still on for Friday?","user":{"id":51,"full_name":"Bo Partner"}}]}"""
        AppHost.routes["api/v1/networks/7/conversations/8/conversation"] =
            """{"id":8,"type":"private","title":"Bo Partner","channel_name":"private-conversation-8"}"""
        // An empty object answers the bare conversations/ path.
        AppHost.routes["api/v1/networks/7/conversations/"] = "{}"
        AppHost.launchSignedIn()
        AppHost.openLink("https://test.example/1041900/spaces/7/conversations/8?message_id=611")
        Device.waitFor("Still on for Friday?")
    }

    @Test
    fun conversationsLinkOpensTheChatTab()
    {
        AppHost.routes["api/v1/networks/7/conversations"] =
            """{"items":[{"id":5,"type":"private","title":"Bo Partner","channel_name":"private-conversation-5"}]}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        // Waiting for the feed first means the link arrives with the app already on its start
        // screen rather than while it launches.
        AppHost.idleUntil("the feed") { AppHost.shown().any { it is GlobalFeedFragment } }
        AppHost.openLink("https://test.example/1041900/spaces/7/conversations")
        // The current fragment must be the list and its view must show Bo Partner; the as? cast
        // gives null for any other fragment, and == true turns that null into false so the polling
        // goes on.
        AppHost.idleUntil("the Chat tab's conversation list") {
            (FragmentNavigator.currentFragment as? ConversationListFragment)?.let { "Bo Partner" in AppHost.texts(it.requireView()) } == true
        }
    }

    @Test
    fun messageArrivingInAChatOpenedAtItsMessageShows()
    {
        val bo = """"user":{"id":51,"full_name":"Bo Partner"}"""
        AppHost.routes["api/v1/networks/7/conversations/9/messages?message_id=612"] =
            """{"items":[{"id":612,"conversation_id":9,"html_text":"Lunch at noon?",$bo}]}"""
        AppHost.routes["api/v1/networks/7/conversations/9/conversation"] =
            """{"id":9,"type":"private","title":"Bo Partner","channel_name":"private-conversation-9"}"""
        // The pusher auth answer is keyed by private-conversation-9, the chat's channel_name, so
        // that channel gets an auth answer.
        AppHost.routes["api/v1/pusher/auth"] = """{"private-conversation-9":{"status":200,"data":{"auth":"app-key:0000"}}}"""
        AppHost.launchSignedIn(realtime = true)
        AppHost.openLink("https://test.example/1041900/spaces/7/conversations/9?message_id=612")
        Device.waitFor("Lunch at noon?")
        // The live event on the chat's channel carries message 613, which must show in a chat that
        // was fetched at 612.
        Device.event("private-conversation-9", "new_message", """{"id":613,"conversation_id":9,"html_text":"Yes, see you there",$bo}""")
        Device.waitFor("Yes, see you there")
    }

    @Test
    fun retryAfterAFailedJumpFetchesTheMessageAgain()
    {
        val bo = """"user":{"id":51,"full_name":"Bo Partner"}"""
        // The route key is kept in a variable so the same key can be answered again later in the
        // test.
        val page = "api/v1/networks/7/conversations/10/messages?message_id=615"
        // The first answer holds only message 600, not 615, so the jump fails: An older note is
        // listed and the failure dialog shows.
        AppHost.routes[page] = """{"items":[{"id":600,"conversation_id":10,"html_text":"An older note",$bo}]}"""
        AppHost.routes["api/v1/networks/7/conversations/10/conversation"] =
            """{"id":10,"type":"private","title":"Bo Partner","channel_name":"private-conversation-10"}"""
        AppHost.launchSignedIn()
        AppHost.openLink("https://test.example/1041900/spaces/7/conversations/10?message_id=615")
        Device.waitFor("An older note")
        // the server has the message now; the failure dialog's retry asks for it again
        AppHost.routes[page] = """{"items":[{"id":615,"conversation_id":10,"html_text":"Bring the seeds",$bo}]}"""
        // The resource string labels the failure dialog's retry; with the swapped answer the retry
        // gets 615 and shows it.
        Device.tap(AppHost.activity.getString(R.string.pinned_7f130922))
        Device.waitFor("Bring the seeds")
    }
}
