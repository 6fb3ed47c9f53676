package com.syrino.android.features.payments.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A bundle's link arrives as the VIEW intent: the plan's About screen shows its free plan, and Join starts the member's onboarding into it. */
@RunWith(RobolectricTestRunner::class)
// A phone's height, as the start command's: the plan's Join button is below the default test screen's edge
@Config(qualifiers = "w360dp-h740dp")
class BuyPlanTest
{
    @Test
    fun bundleLinkOpensThePlanWhoseJoinStartsOnboarding()
    {
        AppHost.routes["api/v1/networks/7/bundles/3/bundle"] =
            """{"id":3,"name":"Gold Plan","plans":[{"id":31,"bundle_id":3,"name":"Free","amount":0,"currency":"USD","interval":"month"}]}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)

        AppHost.openLink("https://test.example/1041900/spaces/7/bundles/3")
        Device.waitFor("$0.00 USD")
        Device.waitFor("Gold Plan")
        // The price breakdown's title reads Join too; its button is the second
        Device.tap("Join", 1)
        AppHost.idleUntil("the membership status request") { "GET /api/v1/networks/7/bundles/3/internal_membership_status" in AppHost.paths() }
    }
}
