package com.syrino.android.features.members.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The community's members directory lists the members, and tapping one opens their profile. */
@RunWith(RobolectricTestRunner::class)
class MembersDirectoryTest
{
    @Test
    fun listMembersAndOpenOne()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_all_members"] =
            """{"items":[{"id":99,"full_name":"Bob Other"},{"id":100,"full_name":"Cy Third"}]}"""
        val activity = AppHost.launchSignedIn()

        FragmentNavigator.showFragment(SpaceMembersFragment.create(Network.current()))
        AppHost.idleUntil("the member list") { "Cy Third" in AppHost.composeTexts(activity) }
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/7/space_all_members?page=1") })

        AppHost.clickText(activity, "Bob Other")
        AppHost.idleUntil("Bob's profile") { AppHost.fragments(activity.supportFragmentManager).any { it is ProfileFragment } }
        AppHost.idleUntil("the member request") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/members/99/member") } }
    }
}
