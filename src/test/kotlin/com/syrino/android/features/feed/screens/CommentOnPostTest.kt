package com.syrino.android.features.feed.screens

import android.widget.EditText
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** On a post's detail screen the member starts a comment, types it in the composer bar and sends it to the post. */
@RunWith(RobolectricTestRunner::class)
class CommentOnPostTest
{
    @Test
    fun typedCommentIsPostedToThePost()
    {
        AppHost.routes["api/v1/networks/7/posts/55/post_comment"] = """{"id":502,"text":"Nice post"}"""
        AppHost.routes["api/v1/networks/7/posts/55/post"] = """{"id":55,"type":"tip","text":"A post to read","creator":{"id":43,"name":"Bo Writer"}}"""
        AppHost.routes["api/v1/networks/7/posts/55/comments"] = """{"items":[{"id":501,"text":"First comment"}],"total_count":1}"""
        val activity = AppHost.launchSignedIn()
        DeepLinkManager.handleLink("syrino://spaces/7/posts/55")
        AppHost.idleUntil("the comments on screen") { "First comment" in AppHost.composeTexts(activity) }
        val detail = AppHost.shown().filterIsInstance<PostDetailFragment>().single()

        detail.startNewComment()
        AppHost.views<EditText>(detail.composerBar.rootView).single().setText("Nice post")
        AppHost.tap(detail.composerBar.binding.commitIconButton)
        AppHost.idleUntil("the comment request") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/posts/55/post_comment") } }
        AppHost.idleUntil("the new comment on screen") { "Nice post" in AppHost.composeTexts(activity) }

        val request = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/posts/55/post_comment") }
        assertTrue(request.body.readUtf8().contains("\"text\":\"Nice post\""))
    }
}
