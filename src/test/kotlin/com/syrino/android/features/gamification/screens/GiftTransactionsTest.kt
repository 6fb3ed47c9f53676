package com.syrino.android.features.gamification.screens

import com.syrino.android.testing.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The gift transactions screen (as a gift deep link opens it) lists received gifts, and its other tab the sent ones. */
@RunWith(RobolectricTestRunner::class)
class GiftTransactionsTest
{
    @Test
    fun receivedThenGiven()
    {
        AppHost.routes["api/v1/networks/7/users/42/received_gifts_transactions"] =
            """{"items":[{"id":1,"gift_definition":{"id":3,"name":"Golden Rose","cost_in_points":50},"sender":{"id":43,"full_name":"Bo Giver"},"message":"Thanks for hosting!"}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/users/42/sent_gifts_transactions"] =
            """{"items":[{"id":2,"gift_definition":{"id":4,"name":"Silver Star","cost_in_points":20},"user":{"id":44,"full_name":"Cy Taker"},"message":"Great talk"}],"total_count":1}"""
        val activity = AppHost.launchSignedIn("""{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"gamification_points":true}}""")

        GiftTransactionsFragment().show()
        AppHost.idleUntil("received gifts") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/users/42/received_gifts_transactions?page=1") } }
        AppHost.idleUntil("the received gift") { AppHost.composeTexts(activity).containsAll(listOf("Golden Rose", "Bo Giver")) }

        AppHost.clickText(activity, "Sent")
        AppHost.idleUntil("sent gifts") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/users/42/sent_gifts_transactions?page=1") } }
        AppHost.idleUntil("the sent gift") { "Silver Star" in AppHost.composeTexts(activity) }
    }
}
