package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.testing.AppHost
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member opens another member's profile from the tabs, sees it, and follows them. */
@RunWith(RobolectricTestRunner::class)
class ViewMemberProfileTest
{
    @Test
    fun openProfileAndFollow()
    {
        AppHost.routes["api/v1/networks/7/members/99/member"] = """{"id":99,"full_name":"Bob Other","followers_count":3}"""
        val activity = AppHost.launchSignedIn()

        NavigateToProfile(userId = 99).sendNavigationCommand()
        AppHost.idleUntil("the profile") { "Bob Other" in AppHost.composeTexts(activity) }
        val profile = AppHost.fragments(activity.supportFragmentManager).filterIsInstance<ProfileFragment>().single()

        // The profile's follow button runs the state's tap action
        (profile.viewModel.followButtonState as FollowButtonState.NotFollowing).onClick()
        AppHost.idleUntil("the follow request") { AppHost.requests.any { it.path == "/api/v1/networks/7/follow_user" } }
        val follow = AppHost.requests.first { it.path == "/api/v1/networks/7/follow_user" }
        assertEquals("POST", follow.method)
        assertEquals("""{"member_id":"99"}""", follow.body.readUtf8())
        AppHost.idleUntil("the button to show Following") { profile.viewModel.followButtonState is FollowButtonState.Following }
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/members/99/member") })
    }
}
