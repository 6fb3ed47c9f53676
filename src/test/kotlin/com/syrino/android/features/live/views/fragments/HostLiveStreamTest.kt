package com.syrino.android.features.live.views.fragments

import android.Manifest
import android.widget.EditText
import com.syrino.android.app.constants.TestTags
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * A host taps go-live in the spaces drawer, names the stream on the get-ready screen and taps Join now; the server is
 * asked to create the live space with that title and the broadcast screen shows its loading messages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp") // the phone the device stand-in is (the screen height picks the profile preview; the drawer shows its last rows)
class HostLiveStreamTest
{
    @Test
    fun getReadyCreatesTheLiveSpace()
    {
        AppHost.routes["api/v1/networks/7/parent_spaces/7/create_live_space"] =
            """{"id":900,"name":"Town hall","parent_tag":{"id":7,"type":"Network"}}"""
        AppHost.openDrawer(user = AppHost.USER.replace("}", ""","membership":{"role":"host"}}"""))
        shadowOf(AppHost.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

        Device.tap(TestTags.GO_LIVE_NETWORK_ITEM)
        AppHost.idleUntil("the live activity") { Device.activity is LiveBroadcastActivity }
        val live = Device.activity as LiveBroadcastActivity
        val ready = AppHost.currentFragment<ReadyToGoCreatorFragment>(live)
        AppHost.views<EditText>(ready.requireView()).single().setText("Town hall")
        Device.scroll("Join now")
        Device.tap("Join now")
        AppHost.idleUntil("the create request") { AppHost.paths().any { it == "POST /api/v1/networks/7/parent_spaces/7/create_live_space" } }
        val body = AppHost.requests.first { it.path == "/api/v1/networks/7/parent_spaces/7/create_live_space" }.body.readUtf8()
        assertEquals("Town hall", JSONObject(body).getString("title"))

        Device.waitFor(live.resources.getStringArray(2130903047)[0])
        assertTrue(AppHost.findFragment(live.supportFragmentManager, ReadyToGoDialog::class.java) == null)
    }
}
