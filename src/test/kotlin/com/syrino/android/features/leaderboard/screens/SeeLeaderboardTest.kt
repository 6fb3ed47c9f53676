package com.syrino.android.features.leaderboard.screens

import com.syrino.android.testing.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The community's leaderboards link opens the leaderboard, which asks for each gift's leaderboard and ranks its members. */
@RunWith(RobolectricTestRunner::class)
class SeeLeaderboardTest
{
    @Test
    fun leaderboardLinkShowsTheGiftLeaderboard()
    {
        val entries = listOf(99 to "Bob Other", 100 to "Cy Third", 101 to "Di Fourth", 102 to "Ed Fifth").mapIndexed { i, (id, name) ->
            """{"gift_definition_id":3,"count":${20 - i},"user":{"id":$id,"full_name":"$name"}}"""
        }
        AppHost.routes["api/v1/networks/7/gift_definitions/3/gift_leaderboard"] = """{"items":[${entries.joinToString(",")}]}"""
        AppHost.routes["api/v1/networks/7/gift_definitions"] = """{"items":[{"id":3,"name":"Star"}]}"""
        val activity = AppHost.launchSignedIn(
            """{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"gamification_points":true,"leaderboards":true},""" +
                """"navigation_tabs":[{"id":70,"feature":"feed","position":0},{"id":71,"feature":"leaderboards","position":1}]}""")
        AppHost.openLink("https://test.example/1041900/spaces/7/gamification/leaderboards")
        AppHost.idleUntil("the leaderboard") { AppHost.fragments(activity.supportFragmentManager).any { it is LeaderboardFragment && it.isResumed } }
        AppHost.idleUntil("the leaderboard request") {
            AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/gift_definitions/3/gift_leaderboard?direction=received&aggregation_period=all_time") }
        }
        AppHost.idleUntil("the ranked members") { "Ed Fifth" in AppHost.composeTexts(activity) }
    }
}
