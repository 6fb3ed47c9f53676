package com.syrino.android.features.live.views.fragments

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.constants.TestTags
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.testing.AppHost
import com.syrino.android.ui.views.IconView
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/**
 * A host taps go-live in the spaces drawer, names the stream on the get-ready screen, unticks Record and Notify, ticks
 * Hide camera-off tiles and taps Join now; the server is asked to create the live space with that title and those
 * choices, and, since its answer has no speaker data, the host joins as speaker; the broadcast screen shows its loading
 * messages. Once the space transmits, the loading ends: the host's own tile (the video's placeholder), the chat and End
 * livestream show, and End livestream, confirmed, ends the stream.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp") // the phone the device stand-in is (the screen height picks the profile preview; the drawer shows its last rows)
class HostLiveStreamTest
{
    @Test
    fun getReadyCreatesTheLiveSpace()
    {
        val meeting = """{"id":501,"space_id":900,"broadcaster":true,"external_id":"att-501","external_user_id":"42","token":"join-token",""" +
            """"broadcast":{"id":77,"external_id":"meeting-77","chime_sdk_data":{"media_region":"us-east-1",""" +
            """"media_placement":{"audio_host_url":"audio.example.test:3478"}}}}"""
        // The create answer carries no speaker data: the host joins as speaker to get it
        AppHost.routes["api/v1/networks/7/parent_spaces/7/create_live_space"] =
            """{"id":900,"name":"Town hall","creator_id":42,"parent_tag":{"id":7,"type":"Network"}}"""
        AppHost.routes["api/v1/networks/7/live_spaces/900/join_live_as_attendee"] = meeting
        AppHost.routes["api/v1/networks/7/live_spaces/900/live_space"] =
            """{"id":900,"name":"Town hall","creator_id":42,"is_transmitting":true,"status":"live","parent_tag":{"id":7,"type":"Network"}}"""
        AppHost.routes["api/v1/networks/7/conversations/900/conversation"] =
            """{"id":900,"type":"live_space","title":"Town hall","channel_name":"presence-conversation-900","member_count":1}"""
        AppHost.openDrawer(AppHost.NETWORK_WITH_FEED.dropLast(1) + ""","enabled_features":{"livestream_hide_camera_off_tiles:build":true}}""",
            user = AppHost.USER.replace("}", ""","membership":{"role":"host"}}"""))
        shadowOf(AppHost.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

        Device.tap(TestTags.GO_LIVE_NETWORK_ITEM)
        AppHost.idleUntil("the live activity") { Device.activity is LiveBroadcastActivity }
        val live = Device.activity as LiveBroadcastActivity
        Device.waitFor("Join now")
        Device.type("edit_component_input_edit_text", "Town hall")
        Device.scroll("Join now")
        Device.tap("Record this livestream")
        Device.tap("Notify members when I go live")
        Device.tap("Hide people whose camera is off")
        Device.tap("Join now")
        AppHost.idleUntil("the create request") { AppHost.paths().any { it == "POST /api/v1/networks/7/parent_spaces/7/create_live_space" } }
        val body = JSONObject(AppHost.requests.first { it.path == "/api/v1/networks/7/parent_spaces/7/create_live_space" }.body.readUtf8())
        assertEquals("Town hall", body.getString("title"))
        assertEquals(listOf(false, false, true), listOf("record", "notify_members", "hide_camera_off_tiles").map { body.getBoolean(it) })
        AppHost.idleUntil("the join as speaker") { AppHost.paths().contains("POST /api/v1/networks/7/live_spaces/900/join_live_as_attendee") }

        val loading = live.resources.getStringArray(2130903047)[0]
        Device.waitFor(loading)
        assertTrue(AppHost.findFragment(live.supportFragmentManager, ReadyToGoDialog::class.java) == null)

        AppHost.idleUntil("the loading messages to end") { Device.texts().none { loading in it } }
        Device.waitFor("End livestream")
        Device.waitFor("Say something")
        assertTrue(AppHost.views<DefaultVideoRenderView>().isNotEmpty())
        // Both toggles start off. The microphone's toggle leaves the camera's switch button off; the camera's turns it on
        val fragment = AppHost.fragments(live.supportFragmentManager).filterIsInstance<LiveBroadcastFragment>().single()
        assertFalse(fragment.videoButtonComponent.model.isEnabled)
        tapButton(fragment.micToggleComponent)
        assertFalse(fragment.videoButtonComponent.model.isEnabled)
        tapButton(fragment.cameraToggleComponent)
        assertTrue(fragment.videoButtonComponent.model.isEnabled)
        Device.tap("End livestream")
        Device.waitFor("Leave this livestream?")
        Device.tap("End livestream")
        AppHost.idleUntil("the end request") { AppHost.paths().contains("POST /api/v1/networks/7/live_spaces/900/end_live_space") }
    }

    /** The host of a running stream taps its live banner and rejoins here: the stream is joined as speaker (not as a
     * viewer) and the host's End livestream shows. */
    @Test
    fun hostRejoinsAsCaster()
    {
        AppHost.routes["api/v1/networks/7/live_spaces/900/join_live_as_attendee"] =
            """{"id":501,"space_id":900,"broadcaster":true,"external_id":"att-501","external_user_id":"42","token":"join-token",""" +
            """"broadcast":{"id":77,"external_id":"meeting-77","chime_sdk_data":{"media_region":"us-east-1","media_placement":{}}}}"""
        AppHost.routes["api/v1/networks/7/live_spaces/900/live_space"] =
            """{"id":900,"name":"Town hall","creator_id":42,"is_transmitting":true,"status":"live","parent_tag":{"id":7,"type":"Network"}}"""
        AppHost.routes["api/v1/networks/7/live_spaces"] = """{"items":[{"id":900,"name":"Town hall","creator_id":42,""" +
            """"is_transmitting":true,"status":"live","creator":{"id":42,"name":"Ada Member"},"parent_tag":{"id":7,"type":"Network"}}]}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED, user = AppHost.USER.replace("}", ""","membership":{"role":"host"}}"""))
        shadowOf(AppHost.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

        Device.tap("Town hall")
        Device.tap("Join")
        AppHost.idleUntil("the join") { AppHost.paths().contains("POST /api/v1/networks/7/live_spaces/900/join_live_as_attendee") }
        Device.waitFor("End livestream")
    }

    /** On the get-ready screen the camera and microphone badges show their icons: a tap on each changes its icon. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun getReadyTogglesShowTheirState()
    {
        AppHost.openDrawer(user = AppHost.USER.replace("}", ""","membership":{"role":"host"}}"""))
        shadowOf(AppHost.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        Device.tap(TestTags.GO_LIVE_NETWORK_ITEM)
        Device.waitFor("Join now")
        // The camera's icon, then the microphone's
        val icons = AppHost.views<IconView>().filter { it.id == R.id.rightIconImageView }
        assertEquals(2, icons.size)
        icons.forEachIndexed { n, icon ->
            val before = drawn(icon)
            Device.tap("rightIconImageView", n)
            assertFalse(before.sameAs(drawn(icon)))
        }
    }

    /** Taps the button of [component] as a finger does: the button with its id that shows at its place on the screen. */
    private fun tapButton(component: ButtonComponent)
    {
        val button = component.b.button
        val shown = AppHost.views<View>().filter { it.id == button.id && it.isShown && it.getGlobalVisibleRect(Rect()) }
        Device.tap(button.resources.getResourceEntryName(button.id), shown.indexOf(button))
    }

    private fun drawn(icon: IconView) = Bitmap.createBitmap(icon.width, icon.height, Bitmap.Config.ARGB_8888).also { icon.draw(Canvas(it)) }
}
