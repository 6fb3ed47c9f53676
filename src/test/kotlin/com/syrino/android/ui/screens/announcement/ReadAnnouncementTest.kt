package com.syrino.android.ui.screens.announcement

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An announcement link fetches the announcement and opens it (the fetched announcement reaches the screen); its Respond
 * opens a chat with the writer, the link's preview card in its draft, which back and Discard changes close.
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
        AppHost.routes["api/v1/resolve_embedded_link"] = """{"id":5,"title":"Friday meetup","description":"Bring a friend","provider_name":"Test Community"}"""
        val activity = AppHost.launchSignedIn(AppHost.NETWORK.dropLast(1) + ""","community_link":"https://test.example/"""" + chat, user = AppHost.USER.dropLast(1) + chat)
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
        // The link's preview card shows its title, description and site name one under another
        Device.waitFor("Bring a friend")
        val top = { text: String -> AppHost.composeNodes(AppHost.top()).first { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.boundsInWindow.top }
        assertTrue(top("Friday meetup") < top("Bring a friend") && top("Bring a friend") < top("Test Community"))
        Device.back()
        Device.tap("Discard changes")
        AppHost.idleUntil("the chat to close") { Device.texts().none { "Unsaved changes" in it || "announcements/5" in it } }
    }
}
