package com.syrino.android.features.gamification.screens

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.screens.YourProfileFragment
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The member opens their own profile (as the drawer's avatar does); its game center fetches the gamification
 * summary and streaks once and shows the points balance and the current streak.
 */
@RunWith(RobolectricTestRunner::class)
class GameCenterTest
{
    @Test
    fun gameCenterShowsPointsAndStreak()
    {
        AppHost.routes["api/v1/networks/7/current_user_gamification_summary"] = """{"points_balance":1234}"""
        AppHost.routes["api/v1/networks/7/users/42/gamification_streaks"] = """{"items":[{"streak_count":5,"ended_at":""}]}"""
        val activity = AppHost.launchSignedIn(
            """{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"gamification_points":true,"gamification_streaks":true}}""")

        FragmentNavigator.showFragment(YourProfileFragment.create())
        AppHost.idleUntil("the game center") {
            "1234" in AppHost.composeTexts(activity) && "You're on a 5-day streak" in AppHost.composeTexts(activity)
        }
        AppHost.idle(1000)
        assertEquals(1, AppHost.paths().count { it == "GET /api/v1/networks/7/current_user_gamification_summary" })
        assertEquals(1, AppHost.paths().count { it == "GET /api/v1/networks/7/users/42/gamification_streaks" })
    }
}
