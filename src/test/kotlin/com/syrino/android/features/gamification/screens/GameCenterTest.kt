package com.syrino.android.features.gamification.screens

import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.leaderboard.screens.LeaderboardFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The member taps their avatar in the spaces drawer; their own profile shows their name over the game center, which
 * fetches the gamification summary and streaks once and shows the points balance and the current streak. Back from the
 * profile (a screen opened over the tabs) shows the tabs as they were; opened again, its Points opens the community's
 * leaderboard.
 */
@RunWith(RobolectricTestRunner::class)
class GameCenterTest
{
    @Test
    fun gameCenterShowsPointsAndStreak()
    {
        AppHost.routes["api/v1/networks/7/solme_bex_navigation"] =
            """{"spaces_collections":[{"id":5,"name":"Groups","position":0}],"spaces":[{"id":21,"name":"Book Club","spaces_collection_id":5,"position":0,"is_member":true}]}"""
        AppHost.routes["api/v1/networks/7/current_user_gamification_summary"] = """{"points_balance":1234}"""
        AppHost.routes["api/v1/networks/7/users/42/gamification_streaks"] = """{"items":[{"streak_count":5,"ended_at":null}]}"""
        AppHost.routes["api/v1/networks/7/gift_definitions"] = """{"items":[{"id":3,"name":"Star"}]}"""
        AppHost.openDrawer(AppHost.NETWORK_WITH_FEED.replace("}]", """},{"id":71,"feature":"leaderboards","position":1}],"lanritor_user_id":5,""" +
            """"enabled_features":{"gamification_points":true,"gamification_streaks":true,"leaderboards":true}"""),
            user = AppHost.USER.replace("}", ""","full_name":"Ada Member"}"""))

        Device.waitFor("Book Club")
        Device.tap("Profile photo")
        Device.waitFor("Ada Member")
        Device.waitFor("1234")
        Device.waitFor("You're on a 5-day streak")
        AppHost.idle(1000)
        assertEquals(1, AppHost.paths().count { it == "GET /api/v1/networks/7/current_user_gamification_summary" })
        assertEquals(1, AppHost.paths().count { it == "GET /api/v1/networks/7/users/42/gamification_streaks" })

        Device.back()
        Device.waitFor("Book Club")
        assertTrue(AppHost.shown().any { it is MainFragment })
        assertTrue(Device.texts().first().contains("Home"))

        Device.tap("Profile photo")
        Device.waitFor("1234")
        Device.tap("Points")
        AppHost.idleUntil("the leaderboard") { AppHost.shown().any { it is LeaderboardFragment } }
        AppHost.idleUntil("the profile to close") { Device.texts().none { "1234" in it } }
    }
}
