package com.syrino.android.features.drawer.pages

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A community with a leaderboards tab lists its leaderboard in the spaces drawer; it opens there, and its Refresh asks again. */
@RunWith(RobolectricTestRunner::class)
class DrawerLeaderboardTest
{
    @Test
    fun leaderboardFromTheDrawerRefreshes()
    {
        // More than three members, or the leaderboard shows its empty state
        val entries = listOf(99 to "Bob Other", 100 to "Cy Third", 101 to "Di Fourth", 102 to "Ed Fifth").map { (id, name) ->
            """{"gift_definition_id":3,"count":${200 - id},"user":{"id":$id,"full_name":"$name"}}"""
        }
        AppHost.routes["api/v1/networks/7/gift_definitions/3/gift_leaderboard"] = """{"items":[${entries.joinToString(",")}]}"""
        AppHost.routes["api/v1/networks/7/gift_definitions"] = """{"items":[{"id":3,"name":"Star"}]}"""
        AppHost.openDrawer("""{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"gamification_points":true,"leaderboards":true},""" +
            """"navigation_tabs":[{"id":70,"feature":"feed","position":0},{"id":71,"feature":"leaderboards","position":1}]}""")

        Device.tap("Leaderboard")
        Device.waitFor("Ed Fifth")
        val asked = { AppHost.paths().count { it.startsWith("GET /api/v1/networks/7/gift_definitions/3/gift_leaderboard?") } }
        AppHost.idleUntil("the leaderboard request") { asked() == 1 }
        Device.tap("Refresh")
        AppHost.idleUntil("the refresh request") { asked() == 2 }
    }
}
