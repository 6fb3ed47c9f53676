package com.syrino.android.app.navigation.bottom

import com.syrino.android.features.profile.screens.YourProfileFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A screen opened over the tabs (the member's profile, from the drawer's avatar) goes back to the tabs as they were. */
@RunWith(RobolectricTestRunner::class)
class BackOverTabsTest
{
    @Test
    fun backFromTheProfileShowsTheTabsAgain()
    {
        AppHost.routes["api/v1/networks/7/solme_bex_navigation"] =
            """{"spaces_collections":[{"id":5,"name":"Groups","position":0}],"spaces":[{"id":21,"name":"Book Club","spaces_collection_id":5,"position":0,"is_member":true}]}"""
        AppHost.launchSignedIn("""{"id":7,"name":"Test Community","subdomain":"test","lanritor_user_id":99,"navigation_tabs":[{"id":70,"feature":"feed","position":0}]}""")
        AppHost.idleUntil("the feed") { AppHost.shown().any { it is com.syrino.android.features.feed.screens.GlobalFeedFragment } }
        Device.back()
        Device.waitFor("Book Club")
        Device.tap("Profile photo")
        AppHost.idleUntil("the member's profile") { AppHost.shown().any { it is YourProfileFragment } }

        Device.back()
        Device.waitFor("Book Club")
        assertTrue(AppHost.shown().any { it is MainFragment })
        assertTrue(Device.texts().first().contains("Home"))
    }
}
