package com.syrino.android.features.badges.screens

import com.syrino.android.app.navigation.commands.NavigateToBadgeList
import com.syrino.android.testing.AppHost
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member's badges (the segments of a badge custom field) are listed. */
@RunWith(RobolectricTestRunner::class)
class MemberBadgesTest
{
    @Test
    fun listMemberBadges()
    {
        AppHost.routes["api/v1/networks/7/members/99/custom_fields?page=1"] =
            """{"items":[{"id":5,"segments":[{"id":11,"title":"Top Poster"},{"id":12,"title":"Early Bird"}]}]}"""
        val activity = AppHost.launchSignedIn()

        NavigateToBadgeList(userId = 99, customFieldId = 5).sendNavigationCommand()
        val badges = { AppHost.fragments(activity.supportFragmentManager).filterIsInstance<BadgeListFragment>().singleOrNull()
            ?.viewModel?.map { it.titleModel.text.get(activity as android.content.Context) }.orEmpty() }
        AppHost.idleUntil("the badges") { badges().containsAll(listOf("Top Poster", "Early Bird")) }
        AppHost.idleUntil("the list's last page") {
            AppHost.fragments(activity.supportFragmentManager).filterIsInstance<BadgeListFragment>().single().viewModel.nextPageLoadStrategy.hasMore.not()
        }
        assertEquals(listOf("Top Poster", "Early Bird"), badges())
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/members/99/custom_fields") })
    }
}
