/*
 * Serves a gated space with feed and discovery tabs, its two bundles, and the paid bundle's own
 * page, then opens the space's About page by link twice. The first pass swipes to the paid card,
 * taps its button, and waits for the bundle request and the plan page. The second pass taps the
 * carousel title and waits for the discovery request, the About page to close, and Discovery text.
 */
package com.syrino.android.features.about.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A gated space's About page offers the bundles that open it: the paid bundle's card has a button that reads and opens
 * the plan's page, and the carousel's title "Bundles" opens the space's bundles (its Discovery page) in place of the About page.
 */
@RunWith(RobolectricTestRunner::class)
// A phone's size, as the start command's
@Config(qualifiers = "w360dp-h740dp")
class AboutBundlesTest
{
    @Test
    fun paidCardsButtonOpensItsPlanAndTheBundlesTitleOpensTheSpacesBundles()
    {
        // Both plans are monthly in USD; only the amount, 0 against 500, sets the free plan apart
        // from the paid one.
        val free = """{"id":31,"bundle_id":3,"name":"Free","amount":0,"currency":"USD","interval":"month"}"""
        val paid = """{"id":41,"bundle_id":4,"name":"Monthly","amount":500,"currency":"USD","interval":"month"}"""
        // The paid bundle is defined once, so the bundle list route and the single bundle route
        // answer with the same data.
        val paidBundle = """{"id":4,"name":"Silver Plan","pitch":"Paid reading circle","associated_space":{"id":21,"name":"Book Club"},"plans":[$paid],"suggested_plan":$paid}"""
        AppHost.routes["api/v1/networks/7/spaces/21/space"] = """{"flex_space":{"id":21,"type":"SolmeBex","name":"Book Club","network_id":7,""" +
            """"is_member":false,"joinable":true,"bundle_count":2,"navigation_tabs":[{"id":210,"feature":"feed","position":0},{"id":211,"feature":"discovery","position":1}]}}"""
        AppHost.routes["api/v1/networks/7/bundles?space_ids=21"] = """{"items":[{"id":3,"name":"Gold Plan","pitch":"All the book talk",""" +
            """"associated_space":{"id":21,"name":"Book Club"},"plans":[$free],"suggested_plan":$free},$paidBundle],"total_count":2}"""
        AppHost.routes["api/v1/networks/7/bundles/4/bundle"] = paidBundle
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)

        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/21/about")
        Device.waitFor("All the book talk")
        // Swiping left moves the carousel from the Gold Plan card to the paid card.
        Device.swipe(left = true)
        Device.waitFor("Paid reading circle")
        Device.tap("View details")
        AppHost.idleUntil("the plan's page") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/bundles/4/bundle") } }
        Device.waitFor("Choose your membership")

        // Opening the link again brings the About page back after the plan page.
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/21/about")
        Device.waitFor("All the book talk")
        Device.tap("Bundles")
        AppHost.idleUntil("the space's bundles") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/21/discovery_contents") } }
        AppHost.idleUntil("the About page closed over them") { AppHost.shown().none { it is AboutSolmeBexFragment } }
        assertTrue(Device.texts().toString(), Device.texts().any { "Discovery" in it })
    }
}
