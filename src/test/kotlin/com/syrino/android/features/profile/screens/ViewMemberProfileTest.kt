package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From a one-to-one chat a member taps the other member's name in its title, sees their profile, follows them and unfollows
 * them; the followers count lists the followers over the profile, and back returns to it.
 */
@RunWith(RobolectricTestRunner::class)
class ViewMemberProfileTest
{
    @Test
    fun openProfileFromChatTitleAndFollow()
    {
        val conversation = """{"id":5,"type":"private","title":"Bob Other","channel_name":"private-conversation-5","member_count":2,""" +
            """"users":[{"id":42,"full_name":"Ada Member"},{"id":99,"full_name":"Bob Other"}]}"""
        AppHost.routes["api/v1/networks/7/conversations/5/messages"] =
            """{"items":[{"id":300,"conversation_id":5,"html_text":"Hi Ada","user":{"id":99,"full_name":"Bob Other"}}]}"""
        AppHost.routes["api/v1/networks/7/conversations/5/"] = "{}"
        AppHost.routes["api/v1/networks/7/conversations"] = """{"items":[$conversation]}"""
        AppHost.routes["api/v1/networks/7/members/99/member"] = """{"id":99,"full_name":"Bob Other","followers_count":3}"""
        AppHost.launchSignedIn()

        Device.tap("Chat Bottom Tab")
        Device.waitFor("Bob Other")
        Device.tap("Bob Other")
        Device.waitFor("Hi Ada")
        // The chat's title (above its messages) shows the other member's name
        Device.tap("Bob Other")
        Device.waitFor("Follow")
        assertTrue(AppHost.paths().toString(), "GET /api/v1/networks/7/members/99/member" in AppHost.paths())

        Device.tap("Follow")
        AppHost.idleUntil("the follow request") { AppHost.requests.any { it.path == "/api/v1/networks/7/follow_user" } }
        val follow = AppHost.requests.single { it.path == "/api/v1/networks/7/follow_user" }
        assertEquals("POST", follow.method)
        assertEquals("""{"member_id":"99"}""", follow.body.readUtf8())
        Device.waitFor("Following")

        // The member now stands in the follow list: Following asks first, then unfollows
        Device.tap("Following")
        Device.waitFor("Unfollow")
        Device.tap("Unfollow")
        AppHost.idleUntil("the unfollow request") { "DELETE /api/v1/networks/7/members/99/user" in AppHost.paths() }
        AppHost.idleUntil("the follow button") { "Follow" in AppHost.composeTexts(AppHost.activity) }

        // The followers open over the profile, in its popup window; the screen below doesn't take them
        AppHost.routes["api/v1/networks/7/members/99/followed_members"] = """{"items":[{"id":61,"full_name":"Cy Gardener"}],"total_count":1}"""
        val followers = AppHost.activity.getString(R.string.pinned_7f130375)
        Device.tap(followers)
        AppHost.idleUntil("the followers over the profile") { Device.texts().last().let { "Cy Gardener" in it && "Bob Other" !in it } }
        assertTrue(Device.texts().toString(), Device.texts().dropLast(1).none { "Cy Gardener" in it })
        Device.back()
        AppHost.idleUntil("the profile again") { Device.texts().last().let { "Bob Other" in it && followers in it && "Cy Gardener" !in it } }
    }
}
