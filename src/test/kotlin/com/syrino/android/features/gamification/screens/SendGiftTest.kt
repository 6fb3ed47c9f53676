package com.syrino.android.features.gamification.screens

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.testing.AppHost
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 48: from a member's profile, the send-gift action loads my points and opens the gift dialog for that member. */
@RunWith(RobolectricTestRunner::class)
class SendGiftTest
{
    @Test
    fun openSendGiftFromProfile()
    {
        AppHost.routes["api/v1/networks/7/members/99/member"] = """{"id":99,"full_name":"Bob Other","first_name":"Bob"}"""
        AppHost.routes["api/v1/networks/7/current_user_gamification_summary"] = """{"points_balance":20}"""
        val activity = AppHost.launchSignedIn()
        NavigateToProfile(userId = 99).sendNavigationCommand()
        AppHost.idleUntil("the profile") { "Bob Other" in AppHost.composeTexts(activity) }

        // The profile's gift button runs this
        AppHost.fragments(activity.supportFragmentManager).filterIsInstance<ProfileFragment>().single().viewModel.onSendGift()
        AppHost.idleUntil("the gift dialog") { "Send gift recognize title Bob" in AppHost.composeTexts(activity) }
        assertTrue(AppHost.composeTexts(activity).toString(), "Send gift points available caption 20" in AppHost.composeTexts(activity))
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it == "GET /api/v1/networks/7/current_user_gamification_summary" })
    }
}
