package com.syrino.android.features.payments.screens

import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A bundle link fetches the bundle and opens its About screen, which offers joining it. */
@RunWith(RobolectricTestRunner::class)
class BuyPlanTest
{
    @Test
    fun bundleLinkOpensThePlansAboutScreen()
    {
        AppHost.routes["api/v1/networks/7/bundles/3/bundle"] = """{"id":3,"name":"Gold Plan"}"""
        val activity = AppHost.launchSignedIn()
        assertTrue(DeepLinkManager.handleLink("https://test.example/1041900/spaces/7/bundles/3"))
        AppHost.idleUntil("the plan's About screen") {
            AppHost.fragments(activity.supportFragmentManager).any { it is InternalPlanAboutFragment && it.isResumed }
        }
        AppHost.idleUntil("the plan's name and join button") {
            AppHost.views<android.widget.TextView>().map { it.text.toString() }.containsAll(listOf("Gold Plan", "Join for free"))
        }
        assertTrue(AppHost.paths().toString(), "GET /api/v1/networks/7/bundles/3/bundle?bypass_cache=false" in AppHost.paths())
    }
}
