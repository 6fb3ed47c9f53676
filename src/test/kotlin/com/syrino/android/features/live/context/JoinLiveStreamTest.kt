package com.syrino.android.features.live.context

import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A live space's link reaches the app: the live space is fetched, the member confirms joining it here, and joins it as an attendee. */
@RunWith(RobolectricTestRunner::class)
class JoinLiveStreamTest
{
    @Test
    fun liveSpaceLinkJoinsAsAttendee()
    {
        AppHost.routes["api/v1/networks/7/live_spaces/900/live_space"] =
            """{"id":900,"name":"Live now","is_transmitting":true,"status":"live","parent_tag":{"id":7,"type":"Network"}}"""
        AppHost.launchSignedIn()

        AppHost.openLink("https://test.example/1041900/spaces/7/live_spaces/900")
        Device.waitFor("Join this live stream here?")
        Device.tap("Join")
        AppHost.idleUntil("the live activity") { Device.activity is LiveBroadcastActivity }
        val live = Device.activity as LiveBroadcastActivity
        AppHost.idleUntil("the join") { AppHost.paths().contains("POST /api/v1/networks/7/live_spaces/900/join_live_as_attendee") }
        assertEquals(true, AppHost.fragments(live.supportFragmentManager).any { it is LiveBroadcastFragment })
    }
}
