package com.syrino.android.features.gamification.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The community's leaderboards link (it arrives as the VIEW intent) opens the leaderboard, which asks for each gift's
 * leaderboard and ranks its members; there a member taps another member, taps Recognize, picks a gift and sends it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp") // the phone the device stand-in is (the screen height picks the profile preview; the drawer shows its last rows)
class SendGiftTest
{
    @Test
    fun sendGiftFromTheProfilePreview()
    {
        val entries = listOf(99 to "Bob Other", 100 to "Cy Third", 101 to "Di Fourth", 102 to "Ed Fifth").map { (id, name) ->
            """{"gift_definition_id":3,"count":${200 - id},"user":{"id":$id,"full_name":"$name"}}"""
        }
        AppHost.routes["api/v1/networks/7/gift_definitions/3/gift_leaderboard"] = """{"items":[${entries.joinToString(",")}]}"""
        AppHost.routes["api/v1/networks/7/gift_definitions"] = """{"items":[{"id":3,"name":"Star","cost_in_points":5}]}"""
        AppHost.routes["api/v1/networks/7/members/99/member"] = """{"id":99,"full_name":"Bob Other","first_name":"Bob"}"""
        AppHost.routes["api/v1/networks/7/current_user_gamification_summary"] = """{"points_balance":20}"""
        AppHost.launchSignedIn(
            """{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"gamification_points":true,"leaderboards":true},""" +
                """"navigation_tabs":[{"id":70,"feature":"feed","position":0},{"id":71,"feature":"leaderboards","position":1}]}""")
        AppHost.openLink("https://test.example/1041900/spaces/7/gamification/leaderboards")
        AppHost.idleUntil("the leaderboard request") {
            AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/gift_definitions/3/gift_leaderboard?direction=received&aggregation_period=all_time") }
        }
        Device.waitFor("Ed Fifth")

        Device.waitFor("Bob Other")
        Device.tap("Bob Other")
        Device.waitFor("Recognize")
        Device.tap("Recognize")
        Device.waitFor("20 points available")
        Device.tap("Star")
        Device.tap("Recognize")
        AppHost.idleUntil("the gift request") { AppHost.requests.any { it.path == "/api/v1/networks/7/send_gift" } }
        val sent = AppHost.requests.first { it.path == "/api/v1/networks/7/send_gift" }
        val body = com.google.gson.JsonParser.parseString(sent.body.readUtf8()).asJsonObject
        assertTrue(body.toString(), sent.method == "POST" && body["user_id"].asLong == 99L && body["gift_definition_id"].asLong == 3L)
        Device.waitFor("Gift sent")
    }
}
