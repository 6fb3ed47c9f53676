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
        val activity = AppHost.launchSignedIn("""{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"gamification_points":true}}""")

        GiftTransactionsFragment().show()
        AppHost.idleUntil("received gifts") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/users/42/received_gifts_transactions?page=1") } }

        AppHost.clickText(activity, "Sent")
        AppHost.idleUntil("sent gifts") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/users/42/sent_gifts_transactions?page=1") } }
    }
}
