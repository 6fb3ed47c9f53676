package com.syrino.android.features.feed.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the feed, the member deletes a post of theirs from its more menu (Report opens the further menu, which holds
 * Delete), then reports another member's post as spam (its entry names the post, apart from the entry that reports the
 * member): each request names its post and the post leaves the feed.
 */
@RunWith(RobolectricTestRunner::class)
// A phone's height, as the start command's: the post's menu (reactions, then eight rows) is taller than the default test screen
@Config(qualifiers = "w360dp-h740dp")
class PostMenuActionsTest
{
    @Test
    fun deletingOwnPostAndReportingAnothersFromTheirMenus()
    {
        val space = """"space_id":7,"tags":[{"id":7,"type":"Network","name":"Test Community"}]"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] = """{"items":[
            {"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip","text":"Bo's tip",$space,"creator":{"id":43,"first_name":"Bo","name":"Bo Writer"}}},
            {"id":"feed-2","post":{"id":102,"feed_id":"feed-2","type":"tip","text":"My own tip",$space,"creator":{"id":42,"first_name":"Ada","name":"Ada Member"}}}
            ],"total_count":2}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        Device.waitFor("My own tip")

        Device.tap("More options", 1)
        Device.tap("Report")
        Device.tap("Delete Post")
        Device.waitFor("Deleted")
        AppHost.idleUntil("my post to leave the feed") { Device.texts().none { "My own tip" in it } }
        assertTrue(AppHost.paths().contains("DELETE /api/v1/networks/7/posts/102/post"))

        Device.tap("More options")
        Device.tap("Report")
        // the further menu names the post's report apart from the report of its writer
        Device.waitFor("Report Bo's post")
        assertTrue(Device.texts().any { "Report Bo's post | Report Bo | " in it })
        Device.tap("Report Bo's post")
        Device.tap("This Post is spam")
        AppHost.idleUntil("Bo's post to leave the feed") { Device.texts().none { "Bo's tip" in it } }
        val report = AppHost.requests.single { it.path!!.startsWith("/api/v1/networks/7/posts/101/") }
        assertEquals("POST /api/v1/networks/7/posts/101/blacklist_post {\"blacklist_type\":\"spam\"}", "${report.method} ${report.path} ${report.body.readUtf8()}")
    }
}
