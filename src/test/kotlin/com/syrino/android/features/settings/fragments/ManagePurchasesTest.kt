package com.syrino.android.features.settings.fragments

import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The purchase-summary link opens "Your purchases", which lists the subscriptions of the server's payments summary. */
@RunWith(RobolectricTestRunner::class)
class ManagePurchasesTest
{
    @Test
    fun purchaseSummaryLinkListsTheMembersSubscriptions()
    {
        AppHost.routes["api/v1/networks/7/payments_summary"] =
            """{"subscriptions":{"items":[{"id":3,"name":"Gold Plan","is_past_due":false}],"total_count":1}}"""
        val activity = AppHost.launchSignedIn()
        assertTrue(DeepLinkManager.handleLink("https://test.example/1041900/spaces/7/app-settings/purchase-summary"))
        AppHost.idleUntil("the purchase row") { AppHost.textViews(activity.window.decorView).any { it.text.toString() == "Gold Plan" } }
        assertTrue(AppHost.paths().toString(), "GET /api/v1/networks/7/payments_summary?bypass_cache=false" in AppHost.paths())
        assertTrue(AppHost.fragments(activity.supportFragmentManager).any { it is SettingsPurchasesFragment && it.isResumed })
    }
}
