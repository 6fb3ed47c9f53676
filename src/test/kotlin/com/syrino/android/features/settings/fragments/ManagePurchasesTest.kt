package com.syrino.android.features.settings.fragments

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The purchase-summary link opens "Your purchases", which lists the subscriptions of the server's payments summary, the past-due
 * one marked; tapping it opens its plan screen with its price and the past-due box, and cancelling there sends the cancellation,
 * after which the plan screen shows the subscription ending with its period instead of renewing.
 */
@RunWith(RobolectricTestRunner::class)
class ManagePurchasesTest
{
    @Test
    fun purchaseSummaryLinkListsTheSubscriptionsAndThePastDueOneCanBeCancelled()
    {
        AppHost.routes["api/v1/networks/7/payments_summary"] =
            """{"subscriptions":{"items":[{"id":91,"name":"Orchard Pass","is_past_due":false},{"id":92,"name":"Seed Club","is_past_due":true}],"total_count":2}}"""
        AppHost.routes["api/v1/networks/7/bundles/92/purchased_bundle"] = """{"id":92,"name":"Seed Club","subscription":{"id":501,"status":"past_due",""" +
            """"current_period_end":"2026-12-30T00:00:00Z","plan":{"id":7,"name":"Monthly","amount":500,"currency":"USD","interval":"month"}}}"""
        AppHost.launchSignedIn()
        AppHost.openLink("https://test.example/1041900/spaces/7/app-settings/purchase-summary")
        Device.waitFor("Seed Club")
        assertTrue(Device.texts().toString(), Device.texts().any { "Orchard Pass | Payment overdue | Seed Club" in it })
        Device.tap("Seed Club")
        Device.waitFor("Your payment is past due")
        assertTrue(Device.texts().toString(), Device.texts().any { "Seed Club | \$5.00 | USD/month" in it })
        assertTrue(AppHost.paths().toString(), "GET /api/v1/networks/7/bundles/92/purchased_bundle" in AppHost.paths())
        assertTrue(Device.texts().toString(), Device.texts().any { "Renews on" in it })
        Device.tap("Cancel subscription")
        Device.idleUntil("the cancel screen") { AppHost.shown().any { it is SettingsCancelFragment } }
        // From now on the server holds the subscription as cancelled at the period's end
        AppHost.routes["api/v1/networks/7/bundles/92/purchased_bundle"] = """{"id":92,"name":"Seed Club","subscription":{"id":501,"status":"past_due",""" +
            """"cancel_at_period_end":true,"current_period_end":"2026-12-30T00:00:00Z","plan":{"id":7,"name":"Monthly","amount":500,"currency":"USD","interval":"month"}}}"""
        Device.tap("Cancel subscription", 1) // the screen's title bar shows it first
        AppHost.idleUntil("the cancellation") { "POST /api/v1/networks/7/bundles/92/cancel_bundle" in AppHost.paths() }
        // Back on the plan screen, which reads the cancelled subscription: it ends with the period, no renewal
        Device.waitFor("Cancels on")
        assertTrue(Device.texts().toString(), Device.texts().none { "Renews on" in it })
    }
}
