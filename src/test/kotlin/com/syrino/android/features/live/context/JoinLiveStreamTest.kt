package com.syrino.android.features.live.context

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/** A member opens a live space (fetched as the live_spaces deep link does, started as the live gallery starts it) and joins as an attendee. */
@RunWith(RobolectricTestRunner::class)
class JoinLiveStreamTest
{
    @Test
    fun openingLiveSpaceJoinsAsAttendee()
    {
        AppHost.routes["api/v1/networks/7/live_spaces/900/live_space"] =
            """{"id":900,"name":"Live now","is_transmitting":true,"status":"live","parent_tag":{"id":7,"type":"Network"}}"""
        AppHost.launchSignedIn()
        var space: LiveSpace? = null
        LiveSpace.forceFetch(null, 900L, { space = it }, { })
        AppHost.idleUntil("the live space") { space != null }

        LiveBroadcastActivity.start(space!!, Network.current())
        AppHost.idleUntil("the live activity") { Device.activity is LiveBroadcastActivity }
        val live = Device.activity as LiveBroadcastActivity
        AppHost.idleUntil("the join") { AppHost.paths().contains("POST /api/v1/networks/7/live_spaces/900/join_live_as_attendee") }
        assertEquals(true, AppHost.fragments(live.supportFragmentManager).any { it is LiveBroadcastFragment })
    }
}
