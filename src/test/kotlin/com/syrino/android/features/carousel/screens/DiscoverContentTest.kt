package com.syrino.android.features.carousel.screens

import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space's discovery link opens the space on its discovery tab, which asks for the space's discovery contents. */
@RunWith(RobolectricTestRunner::class)
class DiscoverContentTest
{
    @Test
    fun discoveryLinkOpensTheDiscoveryTab()
    {
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"flex_space":{"id":21,"type":"SolmeBex","name":"Book Club","network_id":7,"is_member":true,"navigation_tabs":[{"id":210,"feature":"feed","position":0},{"id":212,"feature":"discovery","position":1}]}}"""
        val activity = AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        assertTrue(DeepLinkManager.handleLink("https://test.example/1041900/spaces/7/spaces/21/discovery"))
        AppHost.idleUntil("the discovery tab") {
            AppHost.fragments(activity.supportFragmentManager).any { it is DiscoveryFragment && it.isResumed }
        }
        AppHost.idleUntil("the discovery contents request") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/21/discovery_contents") } }
    }
}
