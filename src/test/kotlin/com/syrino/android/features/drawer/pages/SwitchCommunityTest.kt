package com.syrino.android.features.drawer.pages

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The drawer's switcher lists the member's communities with the current one selected; this build is
 * single tenant, so picking another one leaves the current community in place and the row no longer busy.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchCommunityTest
{
    @Test
    fun switcherListsCommunitiesAndStaysInTheCurrentOne()
    {
        val other = """{"id":8,"name":"Other Club","subdomain":"other"}"""
        val activity = AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED, other)
        val switcher = AppHost.fragments(activity.supportFragmentManager).filterIsInstance<SwitcherPageFragment>().single()
        val items = switcher.getNetworkSwitcherViewModel().state.networkItems
        assertEquals(listOf(7L to true, 8L to false), items.map { it.networkId to it.isSelected })

        items.single { it.networkId == 8L }.onTap()
        AppHost.idle()
        assertEquals(7L, Network.current().id)
        assertEquals(false, items.single { it.networkId == 8L }.isBusy)
    }
}
