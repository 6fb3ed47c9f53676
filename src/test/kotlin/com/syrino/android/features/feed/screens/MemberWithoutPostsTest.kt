package com.syrino.android.features.feed.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The posts of a member who has posted nothing (the Members list → the member → Posts) say so by name. */
@RunWith(RobolectricTestRunner::class)
class MemberWithoutPostsTest
{
    @Test
    fun emptyMemberFeedSaysSo()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_all_members"] = """{"items":[{"id":99,"full_name":"Bob Other","first_name":"Bob"}]}"""
        AppHost.routes["api/v1/networks/7/members/99/member_feed"] = """{"items":[],"total_count":0}"""
        AppHost.routes["api/v1/networks/7/members/99/member"] = """{"id":99,"full_name":"Bob Other","first_name":"Bob"}"""
        AppHost.openDrawer("""{"id":7,"name":"Test Community","subdomain":"test",""" +
            """"navigation_tabs":[{"id":70,"feature":"feed","position":0},{"id":71,"feature":"member_list","position":1,"name":"Members"}]}""")

        Device.tap("Members")
        Device.waitFor("Bob Other")
        Device.tap("Bob Other")
        Device.waitFor("Posts")
        Device.tap("Posts")
        Device.waitFor("Bob hasn't posted yet")
    }
}
