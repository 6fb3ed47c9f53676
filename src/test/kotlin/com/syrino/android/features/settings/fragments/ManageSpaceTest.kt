/*
 * Routes space 21 as joined with notifications on, opens its About link, follows the manage action
 * into SpaceManagementFragment, and checks that the fragment holds space 21 and that flipping its
 * one switch sends a PATCH of that space turning receive_notifications off. The switch's starting
 * state, the tap and the request body form one chain: the route sets the state, the tap flips it,
 * and the body shows the flipped value.
 */
package com.syrino.android.features.settings.fragments

import androidx.appcompat.widget.SwitchCompat
import com.syrino.android.R
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Manage a space: the manage link of a space's About page opens the space's settings; turning its notifications off updates the space. */
@RunWith(RobolectricTestRunner::class)
class ManageSpaceTest
{
    @Test
    fun manageLinkOpensTheSpaceSettingsWhoseSwitchUpdatesTheSpace()
    {
        // receive_notifications is true here, so the switch must start checked; the isChecked
        // assertion depends on this value.
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"flex_space":{"id":21,"type":"SolmeBex","name":"Book Club","network_id":7,"is_member":true,"receive_notifications":true}}"""
        val activity = AppHost.launchSignedIn()
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/21/about")
        AppHost.currentFragment<AboutSolmeBexFragment>(activity)
        Device.tap(activity.getString(R.string.action_manage_settings))
        val settings = AppHost.currentFragment<SpaceManagementFragment>(activity)
        assertEquals(21L, settings.space.id)

        // single() throws if the settings view holds no SwitchCompat or more than one, so a second
        // switch in this layout breaks the test here.
        val switch = AppHost.views<SwitchCompat>(settings.requireView()).single()
        assertTrue(switch.isChecked)
        Device.tap("switch_button")
        AppHost.idleUntil("the space update") { AppHost.paths().any { it.startsWith("PATCH /api/v1/networks/7/spaces/21/space") } }
        // The body is read from the first PATCH of any path, not only the space's, so the check
        // relies on no other PATCH being recorded before it.
        val body = JSONObject(AppHost.requests.first { it.method == "PATCH" }.body.readUtf8())
        assertEquals(false, body.getBoolean("receive_notifications"))
    }
}
