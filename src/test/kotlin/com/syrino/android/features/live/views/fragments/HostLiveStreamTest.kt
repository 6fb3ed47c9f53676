package com.syrino.android.features.live.views.fragments

import android.Manifest
import android.widget.EditText
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A host goes live in the community (as the drawer's go-live does), names the stream on the get-ready screen
 * and taps Join now; the server is asked to create the live space with that title and the broadcast screen shows its
 * loading messages.
 */
@RunWith(RobolectricTestRunner::class)
class HostLiveStreamTest
{
    @Test
    fun getReadyCreatesTheLiveSpace()
    {
        AppHost.routes["api/v1/networks/7/parent_spaces/7/create_live_space"] =
            """{"id":900,"name":"Town hall","parent_tag":{"id":7,"type":"Network"}}"""
        val activity = AppHost.launchSignedIn()
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        LiveBroadcastActivity.startForCaster(Network.current())
        AppHost.idleUntil("the live activity") { Device.activity is LiveBroadcastActivity }
        val live = Device.activity as LiveBroadcastActivity
        val ready = AppHost.currentFragment<ReadyToGoCreatorFragment>(live)

        AppHost.textViews(ready.requireView()).filterIsInstance<EditText>().single().setText("Town hall")
        AppHost.clickText(ready.requireView(), "Join now")
        AppHost.idleUntil("the create request") { AppHost.paths().any { it == "POST /api/v1/networks/7/parent_spaces/7/create_live_space" } }
        val body = AppHost.requests.first { it.path == "/api/v1/networks/7/parent_spaces/7/create_live_space" }.body.readUtf8()
        assertEquals("Town hall", JSONObject(body).getString("title"))

        val broadcast = AppHost.currentFragment<LiveBroadcastFragment>(live)
        val firstMessage = live.resources.getStringArray(2130903047)[0]
        AppHost.idleUntil("the loading message") { AppHost.texts(broadcast.requireView()).contains(firstMessage) }
        assertTrue(AppHost.findFragment(live.supportFragmentManager, ReadyToGoDialog::class.java) == null)
    }
}
