package com.syrino.android.features.live.context

import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.testing.AppHost
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.IndicatorView
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A member starts the app while a live stream is on: the live banner shows the stream's title, host and viewer count above
 * the feed (on the phone of the README's start command: Robolectric's default screen is too short for both), as tall as its
 * item, with no placeholder badges over the title; a space's chat hides it while it shows; collapsing it gives the item its
 * collapsed look; a tap on the banner asks to join here, and Join joins the stream as an attendee: the live screen shows the
 * host's tile, the viewers, the chat (under the tile) and Leave; a line typed and sent there shows in the chat, and Leave
 * leaves the stream. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class JoinLiveStreamTest
{
    @Test
    fun liveBannerTapJoinsAsAttendee()
    {
        AppHost.routes["api/v1/networks/7/live_spaces/900/join_live_as_attendee"] =
            """{"id":501,"space_id":900,"broadcaster":false,"external_id":"att-501","external_user_id":"42","token":"join-token",""" +
            """"broadcast":{"id":77,"external_id":"meeting-77","chime_sdk_data":{"media_region":"us-east-1","media_placement":""" +
            """{"audio_host_url":"audio.example.test:3478","signaling_url":"wss://signal.example.test/control"}}}}"""
        AppHost.routes["api/v1/networks/7/live_spaces/900/live_space_attendees"] =
            """{"items":[{"id":601,"role":"speaker","external_id":"att-601","user":{"id":43,"full_name":"Bo Host"}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/conversations/900/send_message"] =
            """{"id":951,"conversation_id":900,"html_text":"Hello from the back row","user":{"id":42,"full_name":"Ada Member"}}"""
        AppHost.routes["api/v1/networks/7/conversations/900/conversation"] =
            """{"id":900,"type":"live_space","title":"Garden Q&A","channel_name":"presence-conversation-900","member_count":12}"""
        AppHost.routes["api/v1/networks/7/conversations/900/messages"] =
            """{"items":[{"id":950,"conversation_id":900,"html_text":"Hello from the garden","user":{"id":43,"full_name":"Bo Host"}}]}"""
        AppHost.routes["api/v1/networks/7/live_spaces"] =
            """{"items":[{"id":900,"name":"Garden Q&A","is_transmitting":true,"status":"live","member_count":12,"creator":{"id":43,"name":"Bo Host"},"parent_tag":{"id":7,"type":"Network"}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] =
            """{"items":[{"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip","text":"Welcome to the community","space_id":7}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/solme_bex_navigation"] =
            """{"spaces_collections":[{"id":5,"name":"Groups","position":0}],"spaces":[{"id":21,"name":"Book Club","spaces_collection_id":5,"position":0,"is_member":true}]}"""
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"type":21,"flex_space":{"id":21,"name":"Book Club","network_id":7,"is_member":true,"navigation_tabs":[{"id":211,"feature":"chat","position":0}]}}"""
        AppHost.routes["api/v1/networks/7/conversations/21/conversation"] =
            """{"id":21,"type":"flex_space","title":"Book Club","channel_name":"presence-conversation-21","member_count":4}"""
        AppHost.routes["api/v1/networks/7/conversations/21/messages"] =
            """{"items":[{"id":960,"conversation_id":21,"html_text":"Chapter three tonight","user":{"id":44,"full_name":"Cy Reader"}}]}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)

        Device.waitFor("Garden Q&A")
        Device.waitFor("Bo Host")
        Device.waitFor("12")
        Device.waitFor("Welcome to the community")
        // The banner is as tall as its item, and no avatar badge shows over the title
        val gallery = AppHost.views<android.view.View>().first { it.id == R.id.global_live_space_gallery }
        val item = AppHost.views<android.view.View>().first { it.id == R.id.card_container }.parent as android.view.View
        assertEquals(item.height, gallery.height)
        assertTrue(AppHost.views<AvatarView>(gallery).flatMap { AppHost.views<IndicatorView>(it) }.isEmpty())

        // A space's chat hides the banner while it shows
        Device.back()
        Device.tap("Book Club")
        Device.waitFor("Chapter three tonight")
        assertFalse(Device.texts().joinToString().contains("Garden Q&A"))
        Device.back()
        Device.waitFor("Garden Q&A")
        Device.tap("Feed")
        Device.waitFor("Welcome to the community")

        Device.tap("expanded_chevron_button")
        Device.waitFor("(See more)")
        assertFalse(Device.texts().first().contains("Bo Host"))

        Device.tap("Garden Q&A")
        Device.waitFor("Join this live stream here?")
        Device.tap("Join")
        AppHost.idleUntil("the live activity") { Device.activity is LiveBroadcastActivity }
        val live = Device.activity as LiveBroadcastActivity
        AppHost.idleUntil("the join") { AppHost.paths().contains("POST /api/v1/networks/7/live_spaces/900/join_live_as_attendee") }
        assertEquals(true, AppHost.fragments(live.supportFragmentManager).any { it is LiveBroadcastFragment })

        Device.waitFor("Hello from the garden")
        Device.waitFor("Leave")
        Device.waitFor("Say something")
        val screen = Device.texts().first()
        assertTrue(screen, screen.contains("12") && screen.split("Bo Host").size > 2)
        // The chat shows under the host's tile, not over its name tag
        fun top(v: android.view.View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        val tile = AppHost.views<LiveSpeakerView>().single()
        val chat = AppHost.views<TextView>().filter { it.text.toString() in setOf("Bo Host", "Hello from the garden") } - AppHost.views<TextView>(tile).toSet()
        assertTrue(chat.map { top(it) }.toString(), chat.size == 2 && chat.all { top(it) >= top(tile) + tile.height })
        // A chat line typed and sent goes to the stream's chat, shows there, and the field empties
        Device.type("Say something…", "Hello from the back row")
        Device.tap("commitIconButton")
        AppHost.idleUntil("the chat line sent") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/conversations/900/send_message") } }
        val sent = AppHost.requests.single { it.path!!.startsWith("/api/v1/networks/7/conversations/900/send_message") }
        assertEquals("Hello from the back row", JSONObject(sent.body.readUtf8()).getString("text"))
        Device.waitFor("Ada Member | Hello from the back row")
        Device.waitFor("[Say something…]")

        Device.tap("Leave")
        AppHost.idleUntil("the stream left") { AppHost.paths().contains("DELETE /api/v1/networks/7/live_spaces/900/attendees/501/live_as_attendee") }
        Device.waitFor("Welcome to the community")
    }
}
