package com.syrino.android.features.badges.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member's profile (from a chat's title) shows their badges bar; its see-more lists the member's badges. */
@RunWith(RobolectricTestRunner::class)
class MemberBadgesTest
{
    @Test
    fun listMemberBadges()
    {
        val conversation = """{"id":5,"type":"private","title":"Bob Other","users":[{"id":42,"full_name":"Ada Member"},{"id":99,"full_name":"Bob Other"}]}"""
        AppHost.routes["api/v1/networks/7/conversations/5/messages"] =
            """{"items":[{"id":300,"conversation_id":5,"html_text":"Hi Ada","user":{"id":99,"full_name":"Bob Other"}}]}"""
        AppHost.routes["api/v1/networks/7/conversations"] = """{"items":[$conversation]}"""
        AppHost.routes["api/v1/networks/7/members/99/member"] = """{"id":99,"full_name":"Bob Other"}"""
        AppHost.routes["api/v1/networks/7/members/99/custom_fields/5/custom_field_segments"] =
            """{"items":[{"id":11,"title":"Top Poster"},{"id":12,"title":"Early Bird"}]}"""
        AppHost.routes["api/v1/networks/7/members/99/custom_fields?page=1"] =
            """{"items":[{"id":5,"segments":[{"id":11,"title":"Top Poster"},{"id":12,"title":"Early Bird"}]}]}"""
        AppHost.launchSignedIn("""{"id":7,"name":"Test Community","subdomain":"test","badge_custom_field_id":5,"enabled_features":{"member_badges":true}}""")

        Device.tap("Chat Bottom Tab")
        Device.waitFor("Bob Other")
        Device.tap("Bob Other")
        Device.waitFor("Hi Ada")
        Device.tap("Bob Other")
        // The badges bar ends with its see-more entry once the member's badge field has come
        Device.waitFor("\u2026")
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/members/99/custom_fields/5/custom_field_segments") })

        Device.tap("\u2026")
        Device.waitFor("Top Poster")
        Device.waitFor("Early Bird")
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/members/99/custom_fields?") && "segment_count=all" in it })
    }
}
