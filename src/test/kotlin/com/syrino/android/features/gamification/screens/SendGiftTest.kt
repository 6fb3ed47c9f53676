package com.syrino.android.features.gamification.screens

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.testing.AppHost
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From a member's profile, the send-gift action opens the gift dialog; a picked gift is sent to the member. */
@RunWith(RobolectricTestRunner::class)
class SendGiftTest
{
    @Test
    fun sendGiftFromProfile()
    {
        AppHost.routes["api/v1/networks/7/members/99/member"] = """{"id":99,"full_name":"Bob Other","first_name":"Bob"}"""
        AppHost.routes["api/v1/networks/7/gift_definitions"] = """{"items":[{"id":3,"name":"Star","cost_in_points":5}]}"""
        AppHost.routes["api/v1/networks/7/current_user_gamification_summary"] = """{"points_balance":20}"""
        val activity = AppHost.launchSignedIn("""{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"gamification_points":true}}""")
        NavigateToProfile(userId = 99).sendNavigationCommand()
        AppHost.idleUntil("the profile") { "Bob Other" in AppHost.composeTexts(activity) }

        // The profile's gift button runs this
        AppHost.fragments(activity.supportFragmentManager).filterIsInstance<ProfileFragment>().single().viewModel.onSendGift()
        AppHost.idleUntil("the gift dialog") { "Recognize Bob" in AppHost.composeTexts(activity) }
        assertTrue(AppHost.composeTexts(activity).toString(), "20 points available" in AppHost.composeTexts(activity))

        AppHost.clickText(activity, "Star")
        AppHost.clickText(activity, "Recognize")
        AppHost.idleUntil("the gift request") { AppHost.requests.any { it.path == "/api/v1/networks/7/send_gift" } }
        val sent = AppHost.requests.first { it.path == "/api/v1/networks/7/send_gift" }
        val body = com.google.gson.JsonParser.parseString(sent.body.readUtf8()).asJsonObject
        assertTrue(body.toString(), sent.method == "POST" && body["user_id"].asLong == 99L && body["gift_definition_id"].asLong == 3L)
    }
}
