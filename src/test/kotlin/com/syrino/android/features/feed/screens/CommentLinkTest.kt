package com.syrino.android.features.feed.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A comment's link (as a notification opens it) opens the post scrolled to that comment, far down its 30 comments. */
@RunWith(RobolectricTestRunner::class)
class CommentLinkTest
{
    @Test
    fun linkScrollsThePostToItsComment()
    {
        val bo = """{"id":43,"full_name":"Bo Writer"}"""
        val comments = (501..530).joinToString(",") { """{"id":$it,"post_id":55,"text":"Comment $it","user":$bo}""" }
        AppHost.routes["api/v1/networks/7/posts/55/comments/515/single_comment"] = """{"id":515,"post_id":55,"text":"Comment 515","user":$bo}"""
        AppHost.routes["api/v1/networks/7/posts/55/comments"] = """{"items":[$comments],"total_count":30}"""
        AppHost.routes["api/v1/networks/7/posts/55/post"] = """{"id":55,"type":"tip","text":"A post to read","space_id":7,"creator":$bo}"""
        AppHost.launchSignedIn()
        AppHost.openLink("https://test.example/1041900/spaces/7/posts/55/comments/515")
        Device.waitFor("Comment 515")

        // the list shows the linked comment in place of the post and the first comments
        assertFalse(Device.texts().toString(), Device.texts().any { "Comment 501" in it || "A post to read" in it && "Comment 515" in it })
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/posts/55/comments?comment_id=515") })
    }
}
