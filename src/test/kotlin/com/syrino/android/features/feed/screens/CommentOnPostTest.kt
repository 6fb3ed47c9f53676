package com.syrino.android.features.feed.screens

import com.syrino.android.testing.AppHost
import device.Device
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * From the feed, the member opens a post's comments, writes two comments and replies to the first comment there;
 * each goes to the post (the reply to its comment, in the thread under it) and shows in the list; the replied comment's
 * row counts the reply, in the thread and back on the post, and the post's comment icon shows filled (the member's own comment).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommentOnPostTest
{
    @Test
    fun commentsAndAReplyReachThePostAndShow()
    {
        val bo = """{"id":43,"first_name":"Bo","last_name":"Writer","full_name":"Bo Writer"}"""
        val ada = """{"id":42,"full_name":"Ada Member"}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] =
            """{"items":[{"id":"feed-1","post":{"id":55,"feed_id":"feed-1","type":"tip","text":"A post to read","space_id":7,"creator":$bo}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/posts/55/reply_tos/501/post_child_comment"] = """{"id":503,"post_id":55,"reply_to_id":501,"text":"Me too","user":$ada}"""
        AppHost.routes["api/v1/networks/7/posts/55/post_comment"] = """{"id":502,"post_id":55,"text":"Nice post","user":$ada}"""
        AppHost.routes["api/v1/networks/7/posts/55/comments/501/single_comment"] = """{"id":501,"post_id":55,"text":"First comment","user":$bo}"""
        AppHost.routes["api/v1/networks/7/posts/55/comments"] = """{"items":[{"id":501,"post_id":55,"text":"First comment","user":$bo}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/posts/55/children_comments"] = """{"items":[],"total_count":0}"""
        AppHost.routes["api/v1/networks/7/posts/55/post"] = """{"id":55,"type":"tip","text":"A post to read","space_id":7,"creator":$bo}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        Device.waitFor("A post to read")

        Device.tap("Comment")
        Device.waitFor("First comment")
        assertFalse(commentIconFilled())
        Device.type("inputEdit", "Nice post")
        Device.tap("Send")
        // the rows of the server's answers name their writer
        Device.waitFor("Ada Member")
        Device.type("inputEdit", "Second thoughts")
        Device.tap("Send")
        AppHost.idleUntil("the second comment's row") { Device.texts().sumOf { Regex("Ada Member").findAll(it).count() } == 2 }
        Device.tap("Reply")
        Device.waitFor("Reply to Bo Writer")
        // the reply thread shows the comment that it answers above the replies
        AppHost.idleUntil("the answered comment") { Device.texts().any { "Reply to Bo Writer" in it && "First comment" in it && "Second thoughts" !in it } }
        Device.type("inputEdit", "Me too")
        Device.tap("Send")
        AppHost.idleUntil("the reply's row") { Device.texts().any { "Ada Member" in it && "Me too" in it } }
        // the thread's header and the answered comment's row both count the reply
        AppHost.idleUntil("the comment's count") { Device.texts().any { Regex("1 reply").findAll(it).count() == 2 } }
        Device.back()
        AppHost.idleUntil("the post's comment row") { Device.texts().any { "First comment" in it && "1 reply" in it && "Reply to Bo Writer" !in it } }
        assertTrue(commentIconFilled())

        val comments = AppHost.requests.filter { it.path!!.contains("/post_comment") || it.path!!.contains("/post_child_comment") }
        assertEquals(listOf("/api/v1/networks/7/posts/55/post_comment", "/api/v1/networks/7/posts/55/post_comment",
            "/api/v1/networks/7/posts/55/reply_tos/501/post_child_comment"), comments.map { it.path })
        assertEquals(listOf("""{"text":"Nice post"}""", """{"text":"Second thoughts"}""", """{"text":"Me too"}"""), comments.map { it.body.readUtf8() })
    }

    /** Whether the post screen's comment button is drawn in the theme's fill colour (blue), as its filled icon is, not the plain grey. */
    private fun commentIconFilled(): Boolean
    {
        val comment = { n: androidx.compose.ui.semantics.SemanticsNode -> n.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty().contains("Comment") }
        val post = Device.windows().indexOfLast { w -> AppHost.composeNodes(w).any(comment) }
        val bounds = AppHost.composeNodes(Device.windows()[post]).last(comment).boundsInWindow
        val shot = BitmapFactory.decodeFile(Device.screenshots(File("target/comment-icon"), "icon")
            .single { it.name == if (post == 0) "icon-window.png" else "icon-dialog$post.png" }.path)
        return (bounds.left.toInt() until bounds.right.toInt()).any { x -> (bounds.top.toInt() until bounds.bottom.toInt()).any { y ->
            shot.getPixel(x, y).let { Color.blue(it) - Color.red(it) > 80 } } }
    }
}
