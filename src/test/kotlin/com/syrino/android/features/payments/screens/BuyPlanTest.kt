package com.syrino.android.features.payments.screens

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.syrino.android.data.models.User
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A gated space's About page shows the bundles that open it; Join on a bundle's card starts the member's onboarding
 * into its plan: the membership status screen (its button and the bundle's name read), then the payment screen, whose
 * purchase the server doesn't grant (it answers unpaid), so the member stays there, goes back to the status and out of
 * the join steps to the feed. The card itself opens the plan's page, whose Join leads the same way; once the server
 * grants the free plan, the member ends in its space.
 */
@RunWith(RobolectricTestRunner::class)
// A phone's size, as the start command's
@Config(qualifiers = "w360dp-h740dp")
class BuyPlanTest
{
    @Test
    fun bundleOnAGatedSpacesAboutPageLeadsThroughTheMembershipStatusToPayment()
    {
        val plan = """{"id":31,"bundle_id":3,"name":"Free","amount":0,"currency":"USD","interval":"month"}"""
        val bundle = """{"id":3,"name":"Gold Plan","pitch":"All the book talk","associated_space":{"id":21,"name":"Book Club"},
            "products":[{"id":21,"name":"Book Club"}],"plans":[$plan],"suggested_plan":$plan}"""
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"flex_space":{"id":21,"type":"SolmeBex","name":"Book Club","network_id":7,"is_member":false,"joinable":true,"bundle_count":1}}"""
        // The member chose the plan before and hasn't paid for it
        AppHost.routes["api/v1/networks/7/bundles/3/internal_membership_status"] = """{"id":5,"plan_id":31,"bundle":$bundle}"""
        AppHost.routes["api/v1/networks/7/bundles/3/plans/31/buy_bundle"] = """422 {"error":"Payment required"}"""
        AppHost.routes["api/v1/networks/7/bundles/3/bundle"] = bundle
        AppHost.routes["api/v1/networks/7/bundles"] = """{"items":[$bundle],"total_count":1}"""
        // Only a purchase that the server accepts refreshes the member this way: then they hold the plan
        AppHost.routes["api/v1/networks/7/current_user?bypass_cache=true"] =
            AppHost.USER.replace("}", ""","purchased_bundle_ids":[3]}""")
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)

        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/21/about")
        Device.waitFor("All the book talk")
        Device.tap("Join")
        Device.waitFor("Plan chosen")
        // The status screen's button and the bundle's name over it read: each stands out from what it is drawn on
        for (text in listOf("Enter network", "Gold Plan")) {
            val label = AppHost.views<TextView>(AppHost.top()).single { it.text.toString() == text }
            assertTrue(text, contrast(label) >= 3.0)
        }
        Device.tap("Enter network")
        Device.waitFor("Change payment method")
        // The price breakdown's button lies below the fold, over its change-payment button
        Device.scroll("Change payment method")
        // The plan's row reads Join too; the price breakdown's button is the second
        Device.tap("Join", 1)
        AppHost.idleUntil("the purchase") { "POST /api/v1/networks/7/bundles/3/plans/31/buy_bundle" in AppHost.paths() }
        assertTrue(Device.texts().last(), "Change payment method" in Device.texts().last())
        assertFalse(User.current().hasAcquiredBundle(3))
        Device.tap("Back")
        Device.waitFor("Plan chosen")
        // Back out of the join steps closes them: the feed shows with nothing over it
        Device.back()
        AppHost.idleUntil("the join steps to close") { Device.windows().size == 1 }

        // The server now grants the free plan. The card opens the plan's page (with no spinner over it), whose Join
        // is usable once the member is refreshed
        AppHost.routes["api/v1/networks/7/bundles/3/plans/31/buy_bundle"] = "{}"
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/21/about")
        Device.waitFor("All the book talk")
        Device.tap("Gold Plan")
        Device.waitFor("All the book talk | Join")
        assertTrue(Device.texts().last(), "Terms of purchase" in Device.texts().last())
        Device.tap("Join")
        Device.waitFor("Plan chosen")
        Device.tap("Enter network")
        Device.waitFor("Change payment method")
        Device.scroll("Change payment method")
        Device.tap("Join", 1)
        // The purchase completes the join steps and the member is in the plan's space
        AppHost.idleUntil("the space") { "Book Club" in Device.texts().first() }
    }

    /** The contrast ratio of [label]'s text colour to the fill of the nearest view under it that has one. */
    private fun contrast(label: TextView): Double
    {
        val fill = generateSequence<View>(label) { it.parent as? View }.firstNotNullOf {
            when (val ground = it.background) {
                is ColorDrawable -> ground.color
                is GradientDrawable -> ground.color?.defaultColor
                else -> null
            }
        }
        return ColorUtils.calculateContrast(label.currentTextColor, fill or 0xFF000000.toInt())
    }
}
