package com.syrino.android.features.settings.fragments

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The purchase-summary link opens "Your purchases", which lists the subscriptions of the server's payments summary, the past-due
 * one marked; tapping it opens its plan screen with its price and the past-due box, and cancelling there sends the cancellation:
 * a refusal shows its message and frees the button; once it goes through, the member is fetched again and, the plan being past
 * due, the app goes back to the community's root.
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
        // The first try is refused: its message shows, and the button works again
        AppHost.routes["api/v1/networks/7/bundles/92/cancel_bundle"] = """422 {"error":"Try again in a minute"}"""
        Device.tap("Cancel subscription", 1) // the screen's title bar shows it first
        Device.waitFor("Try again in a minute")
        Device.back()
        AppHost.routes["api/v1/networks/7/bundles/92/cancel_bundle"] = "{}"
        Device.tap("Cancel subscription", 1)
        AppHost.idleUntil("the second cancellation") { AppHost.paths().count { it == "POST /api/v1/networks/7/bundles/92/cancel_bundle" } == 2 }
        // A past-due plan ends at once: the member is refetched and the app goes back to the community's root
        Device.idleUntil("the community's root") { AppHost.shown().none { it is SettingsCancelFragment || it is SettingsPlanFragment } }
        val afterCancel = AppHost.paths().drop(AppHost.paths().lastIndexOf("POST /api/v1/networks/7/bundles/92/cancel_bundle"))
        assertTrue(afterCancel.toString(), afterCancel.any { it.startsWith("GET /api/v1/networks/7/current_user") })
    }
}
