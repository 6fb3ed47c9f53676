package com.syrino.android.features.feed.screens

import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The community's Members (in the spaces drawer) lists the members, its switcher picks the newest; tapping one opens their profile, and its Posts
 * opens their posts: the app asks for their feed and shows its posts (of a member who has posted nothing, says so by name).
 */
@RunWith(RobolectricTestRunner::class)
class MemberPostsTest
{
    @Test
    fun openMemberFeed()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_all_members"] =
            """{"items":[{"id":99,"full_name":"Bob Other"},{"id":100,"full_name":"Cy Third"}]}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_new_members"] = """{"items":[{"id":99,"full_name":"Bob Other"}]}"""
        AppHost.routes["api/v1/networks/7/members/99/member_feed"] =
            """{"items":[{"id":"feed-9","post":{"id":109,"feed_id":"feed-9","type":"tip","text":"Bob's book notes","space_id":7,"creator":{"id":99,"name":"Bob Other"}}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/members/99/member"] = """{"id":99,"full_name":"Bob Other"}"""
        AppHost.routes["api/v1/networks/7/members/100/member_feed"] = """{"items":[],"total_count":0}"""
        AppHost.routes["api/v1/networks/7/members/100/member"] = """{"id":100,"full_name":"Cy Third","first_name":"Cy"}"""
        AppHost.openDrawer("""{"id":7,"name":"Test Community","subdomain":"test",""" +
            """"navigation_tabs":[{"id":70,"feature":"feed","position":0},{"id":71,"feature":"member_list","position":1,"name":"Members"}]}""")

        Device.tap("Members")
        Device.waitFor("Cy Third")
        AppHost.paths().single { it.startsWith("GET /api/v1/networks/7/spaces/7/space_all_members?page=1") }
        Device.tap("Cy Third")
        Device.tap("Posts")
        Device.waitFor("Cy hasn't posted yet")
        Device.back()
        Device.back()

        // The switcher names the list shown; picking Newest asks for the newest members
        Device.tap("All")
        Device.tap("Newest")
        AppHost.idleUntil("the newest members") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/7/space_new_members?page=1") } }

        Device.tap("Bob Other")
        AppHost.idleUntil("Bob's profile") { AppHost.shown().any { it is ProfileFragment } }
        AppHost.idleUntil("the member request") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/members/99/member") } }
        Device.waitFor("Posts")
        Device.tap("Posts")
        AppHost.idleUntil("the member feed request") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/members/99/member_feed") } }
        Device.waitFor("Bob's book notes")
        AppHost.idleUntil("Bob's feed on top") { "Bob's book notes" in AppHost.texts(AppHost.top()) }
    }
}
