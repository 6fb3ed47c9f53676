package com.syrino.android.features.feed.screens

import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A post's link opens its detail screen, which loads the post and its comments and shows them; a reply's link opens the
 * post scrolled to the reply's comment, and the comment's thread at the reply.
 */
@RunWith(RobolectricTestRunner::class)
class ReadPostTest
{
    @Test
    fun postLinkShowsThePostWithItsComments()
    {
        AppHost.routes["api/v1/networks/7/posts/55/post"] = """{"id":55,"type":"tip","text":"A post to read","creator":{"id":43,"name":"Bo Writer"}}"""
        AppHost.routes["api/v1/networks/7/posts/55/comments"] = """{"items":[{"id":501,"text":"First comment"}],"total_count":1}"""
        val activity = AppHost.launchSignedIn()

        AppHost.openLink("syrino://spaces/7/posts/55")
        AppHost.idleUntil("the comments on screen") { "First comment" in AppHost.composeTexts(activity) }

        assertTrue(AppHost.shown().any { it is PostDetailFragment })
        assertTrue(AppHost.views<android.widget.TextView>().any { it.text.toString() == "A post to read" })
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/posts/55/post") })
    }

    @Test
    fun replyLinkScrollsToItsCommentAndOpensItsThread()
    {
        AppHost.routes["api/v1/networks/7/posts/55/post"] = """{"id":55,"type":"tip","text":"A post to read","creator":{"id":43,"name":"Bo Writer"}}"""
        AppHost.routes["api/v1/networks/7/posts/55/comments/601/single_comment"] = """{"id":601,"post_id":55,"reply_to_id":530,"text":"The linked reply"}"""
        AppHost.routes["api/v1/networks/7/posts/55/comments"] =
            """{"items":[${(501..530).joinToString(",") { """{"id":$it,"post_id":55,"text":"Comment $it"}""" }}],"total_count":30}"""
        AppHost.routes["api/v1/networks/7/posts/55/children_comments"] = """{"items":[{"id":601,"post_id":55,"reply_to_id":530,"text":"The linked reply"}],"total_count":1}"""
        AppHost.launchSignedIn()

        AppHost.openLink("https://test.example/1041900/spaces/7/posts/55/comments/601")
        // the last comment, far below the post, comes on screen, and its thread opens over it at the reply
        Device.waitFor("The linked reply")
        assertTrue(Device.texts().toString(), Device.texts().any { "Comment 530" in it && "Comment 501" !in it })
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/posts/55/comments/601/single_comment") })
    }
}
