package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The community's Members (in the spaces drawer): a member taps another member, and in the preview sheet taps the followers
 * count; the sheet closes and the followers show, and back returns to the members.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp") // the phone the device stand-in is (the screen height picks the profile preview)
class MemberPreviewTest
{
    @Test
    fun followersFromThePreviewShowOnTop()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_all_members"] = """{"items":[{"id":99,"full_name":"Bob Other"}]}"""
        AppHost.routes["api/v1/networks/7/members/99/member"] = """{"id":99,"full_name":"Bob Other","followers_count":1}"""
        AppHost.routes["api/v1/networks/7/members/99/followed_members"] = """{"items":[{"id":61,"full_name":"Cy Gardener"}],"total_count":1}"""
        AppHost.openDrawer("""{"id":7,"name":"Test Community","subdomain":"test",""" +
            """"navigation_tabs":[{"id":70,"feature":"feed","position":0},{"id":71,"feature":"member_list","position":1,"name":"Members"}]}""")

        Device.tap("Members")
        Device.tap("Bob Other")
        val followers = AppHost.activity.getString(R.string.pinned_7f130375)
        Device.waitFor(followers)
        Device.tap(followers)
        // The list shows on top: the preview sheet is gone
        AppHost.idleUntil("the followers on top") { Device.texts().let { it.size == 1 && "Cy Gardener" in it.last() } }
        Device.back()
        AppHost.idleUntil("the members again") { Device.texts().let { it.size == 1 && "Bob Other" in it.last() && "Cy Gardener" !in it.last() } }
    }
}
