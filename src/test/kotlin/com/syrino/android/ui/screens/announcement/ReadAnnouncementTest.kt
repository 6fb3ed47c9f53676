package com.syrino.android.ui.screens.announcement

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An announcement link fetches the announcement and opens it (the fetched announcement reaches the screen); its Respond
 * opens a chat with the writer, which back and Discard changes close.
 */
@RunWith(RobolectricTestRunner::class)
class ReadAnnouncementTest
{
    @Test
    fun announcementLinkOpensTheAnnouncement()
    {
        AppHost.routes["api/v1/networks/7/announcements/5/announcement"] =
            """{"id":5,"text":"Meetup on Friday","creator":{"id":43,"name":"Bo Writer","first_name":"Bo","enabled_features":{"private_chat":true}}}"""
        val chat = ""","enabled_features":{"private_chat":true}}"""
        val activity = AppHost.launchSignedIn(AppHost.NETWORK.dropLast(1) + chat, user = AppHost.USER.dropLast(1) + chat)
        AppHost.openLink("https://test.example/1041900/spaces/7/announcements/5")
        AppHost.idleUntil("the announcement screen") {
            AppHost.fragments(activity.supportFragmentManager).any { it is AnnouncementFragment && it.isResumed }
        }
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/announcements/5/announcement") })

        // Respond opens a chat with the writer, the announcement's link in its draft; leaving it and discarding the
        // draft closes the chat
        Device.tap("Respond")
        Device.waitFor("This is the start of your conversation with Bo")
        Device.waitFor("announcements/5")
        Device.back()
        Device.tap("Discard changes")
        AppHost.idleUntil("the chat to close") { Device.texts().none { "Unsaved changes" in it || "announcements/5" in it } }
    }
}
