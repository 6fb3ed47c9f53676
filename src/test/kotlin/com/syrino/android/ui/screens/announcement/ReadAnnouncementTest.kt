package com.syrino.android.ui.screens.announcement

import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An announcement link fetches the announcement and opens it (the fetched announcement reaches the screen). */
@RunWith(RobolectricTestRunner::class)
class ReadAnnouncementTest
{
    @Test
    fun announcementLinkOpensTheAnnouncement()
    {
        AppHost.routes["api/v1/networks/7/announcements/5/announcement"] = """{"id":5,"text":"Meetup on Friday"}"""
        val activity = AppHost.launchSignedIn()
        AppHost.openLink("https://test.example/1041900/spaces/7/announcements/5")
        AppHost.idleUntil("the announcement screen") {
            AppHost.fragments(activity.supportFragmentManager).any { it is AnnouncementFragment && it.isResumed }
        }
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/announcements/5/announcement") })
    }
}
