package com.syrino.android.features.gamification.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the member's own profile (the spaces drawer's avatar), a received gift's line opens the gift transactions: received gifts, and on its other tab the sent ones with their recipients; its title's back icon closes it. */
@RunWith(RobolectricTestRunner::class)
class GiftTransactionsTest
{
    @Test
    fun receivedThenGiven()
    {
        AppHost.routes["api/v1/networks/7/gift_definitions"] = """{"items":[{"id":3,"name":"Golden Rose","cost_in_points":50}]}"""
        AppHost.routes["api/v1/networks/7/current_user_gamification_summary"] = """{"points_balance":80,"gift_count_by_definition_id":{"3":1}}"""
        AppHost.routes["api/v1/networks/7/users/42/received_gifts_transactions"] =
            """{"items":[{"id":1,"gift_definition":{"id":3,"name":"Golden Rose","cost_in_points":50},"sender":{"id":43,"full_name":"Bo Giver"},"message":"Thanks for hosting!"}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/users/42/sent_gifts_transactions"] =
            """{"items":[{"id":2,"gift_definition":{"id":4,"name":"Silver Star","cost_in_points":20},"user":{"id":44,"full_name":"Cy Taker"},"message":"Great talk"}],"total_count":1}"""
        AppHost.openDrawer(AppHost.NETWORK_WITH_FEED.replace("}]", """}],"lanritor_user_id":5,"enabled_features":{"gamification_points":true}"""))

        Device.tap("Profile photo")
        Device.waitFor("Golden Rose × 1")
        Device.tap("Golden Rose × 1")
        Device.waitFor("Bo Giver")
        AppHost.paths().first { it.startsWith("GET /api/v1/networks/7/users/42/received_gifts_transactions?page=1") }
        Device.tap("Sent")
        Device.waitFor("Silver Star")
        AppHost.paths().first { it.startsWith("GET /api/v1/networks/7/users/42/sent_gifts_transactions?page=1") }
        // A sent gift names its recipient; the back icon of its title (over the profile) closes it
        Device.waitFor("Cy Taker")
        Device.tap("Back")
        AppHost.idleUntil("the list closed") { Device.texts().none { "Silver Star" in it } }
    }
}
