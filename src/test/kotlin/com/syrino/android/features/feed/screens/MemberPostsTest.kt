package com.syrino.android.features.feed.screens

import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.testing.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.dialog.actions.MemberActions

/** A member's posts open from the member's actions; the app asks for that member's feed and shows its posts. */
@RunWith(RobolectricTestRunner::class)
class MemberPostsTest
{
    @Test
    fun openMemberFeed()
    {
        AppHost.routes["api/v1/networks/7/members/99/member_feed"] =
            """{"items":[{"id":"feed-9","post":{"id":109,"feed_id":"feed-9","type":"tip","text":"Bob's book notes","space_id":7,"creator":{"id":99,"name":"Bob Other"}}}],"total_count":1}"""
        val activity = AppHost.launchSignedIn()
        val bob = Person.create(MemberData().apply { id = 99; fullName = "Bob Other" })

        MemberActions(bob, 1).invoke()
        AppHost.idleUntil("Bob's feed") { AppHost.fragments(activity.supportFragmentManager).any { it is MemberFeedFragment } }
        AppHost.idleUntil("the member feed request") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/members/99/member_feed") } }
        AppHost.idleUntil("Bob's post") { "Bob's book notes" in AppHost.texts(activity.window.decorView) }
    }
}
