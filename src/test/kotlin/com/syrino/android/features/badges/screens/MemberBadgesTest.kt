/*
 * Both tests share openProfile, which stubs the chat, member and badge routes and opens Bob's
 * profile from a private chat's title. Each test then checks its own part of the profile by
 * polling the recorded request paths or the shown texts. The community passed at launch carries
 * badge_custom_field_id 5 and member_badges on, and the 5 in the badges path checked by
 * openProfile matches that field id.
 */
package com.syrino.android.features.badges.screens

import com.syrino.android.R
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A member's profile (from a chat's title) shows their badges bar and their follow counts; the bar's see-more lists the
 * member's badges, a badge opens its details.
 */
@RunWith(RobolectricTestRunner::class)
class MemberBadgesTest
{
    @Test
    fun listMemberBadges()
    {
        openProfile()
        // The ellipsis is the see-more entry that ends the badges bar, and it lists the member's
        // badges; Early Bird, the second segment, shows once they come.
        Device.tap("\u2026")
        Device.waitFor("Early Bird")
        // The list's request must carry segment_count=all; a prefix plus substring match leaves
        // the order of its other query parameters free.
        AppHost.idleUntil("the member's badges") {
            AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/members/99/custom_fields?") && "segment_count=all" in it }
        }
    }

    @Test
    fun profileShowsFollowCountsAndABadgeOpensItsDetails()
    {
        openProfile()
        // The labels are read from string resources, so the check follows whatever text those
        // resources hold.
        val followers = AppHost.activity.getString(R.string.pinned_7f130375)
        val following = AppHost.activity.getString(R.string.pinned_7f130376)
        // The counts come from the member route stubbed in openProfile, followers_count 3 and
        // following_count 12, and must appear joined with the labels by vertical bars inside a
        // single shown text.
        AppHost.idleUntil("the follow counts") { Device.texts().any { "$followers | 3 | $following | 12" in it } }

        // Top Poster is segment 11, so its details come from the segments/11/segment route.
        Device.tap("Top Poster")
        AppHost.idleUntil("the badge's details") { "GET /api/v1/networks/7/segments/11/segment" in AppHost.paths() }
        Device.waitFor("Close")
    }

    /** Opens Bob's profile from the chat's title, once his badges bar has come (it ends with its see-more entry). */
    private fun openProfile()
    {
        // Bob Other, id 99, is the second user of private conversation 5, and his id is the one in
        // every member route below.
        val conversation = """{"id":5,"type":"private","title":"Bob Other","users":[{"id":42,"full_name":"Ada Member"},{"id":99,"full_name":"Bob Other"}]}"""
        AppHost.routes["api/v1/networks/7/conversations/5/messages"] =
            """{"items":[{"id":300,"conversation_id":5,"html_text":"Hi Ada","user":{"id":99,"full_name":"Bob Other"}}]}"""
        AppHost.routes["api/v1/networks/7/conversations"] = """{"items":[$conversation]}"""
        AppHost.routes["api/v1/networks/7/members/99/member"] = """{"id":99,"full_name":"Bob Other","followers_count":3,"following_count":12}"""
        AppHost.routes["api/v1/networks/7/members/99/custom_fields/5/custom_field_segments"] =
            """{"items":[{"id":11,"title":"Top Poster"},{"id":12,"title":"Early Bird"}]}"""
        AppHost.routes["api/v1/networks/7/members/99/custom_fields?page=1"] =
            """{"items":[{"id":5,"segments":[{"id":11,"title":"Top Poster"},{"id":12,"title":"Early Bird"}]}]}"""
        AppHost.routes["api/v1/networks/7/segments/11/segment"] = """{"id":11,"title":"Top Poster"}"""
        AppHost.launchSignedIn("""{"id":7,"name":"Test Community","subdomain":"test","badge_custom_field_id":5,"enabled_features":{"member_badges":true}}""")

        // Bob Other is tapped twice: first the row in the Chat tab's list, then, once his message
        // Hi Ada shows, the chat's title, which opens his profile.
        Device.tap("Chat Bottom Tab")
        Device.waitFor("Bob Other")
        Device.tap("Bob Other")
        Device.waitFor("Hi Ada")
        Device.tap("Bob Other")
        // Waiting for the ellipsis, the bar's last entry, means the badges have arrived before the
        // assertion looks for their request; its message prints all paths on failure.
        Device.waitFor("\u2026")
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/members/99/custom_fields/5/custom_field_segments") })
    }
}
