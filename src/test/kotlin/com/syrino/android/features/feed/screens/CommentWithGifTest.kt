/*
 * Drives commenting with a GIF through a signed-in feed. Routes answer the feed, the post and its
 * comments, the GIF search, the asset upload and the new comment. The test then taps through the
 * picker and checks both outgoing request bodies. Order matters: the upload's answer supplies
 * asset id 77, which the comment must carry, so the text is sent only after the upload request has
 * been seen.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the feed, the member opens a post's comments and picks a GIF in the comment bar's GIF picker; it goes with the comment. */
@RunWith(RobolectricTestRunner::class)
class CommentWithGifTest
{
    @Test
    fun aCommentWithAGifCarriesTheGif()
    {
        val bo = """{"id":43,"full_name":"Bo Writer"}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] =
            """{"items":[{"id":"feed-1","post":{"id":55,"feed_id":"feed-1","type":"tip","text":"A post to read","space_id":7,"creator":$bo}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/posts/55/comments"] = """{"items":[{"id":501,"post_id":55,"text":"First comment","user":$bo}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/posts/55/post"] = """{"id":55,"type":"tip","text":"A post to read","space_id":7,"creator":$bo}"""
        // One GIF, g1; its original_url is the address the upload body below has to name as
        // source_url.
        AppHost.routes["api/v1/gifs"] = """{"items":[{"id":"g1","original_url":"https://gifs.example/g1.gif","original_width":200,"original_height":100,"preview_url":"https://gifs.example/g1p.gif","preview_width":200,"preview_height":100}],"total_count":1}"""
        // The id 77 here is what the comment's body must echo as image_id.
        AppHost.routes["api/v1/upload_asset"] = """{"id":77,"asset_url":"https://gifs.example/g1.gif","mime_type":"image/gif","is_image":true}"""
        AppHost.routes["api/v1/networks/7/posts/55/post_comment"] = """{"id":502,"post_id":55,"text":"Nice gif","image_id":77,"user":{"id":42,"full_name":"Ada Member"}}"""
        // Writes enabled_features with gif_picker true into the network detail, just ahead of its
        // navigation_tabs key, so the GIF entry appears.
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED, detail = AppHost.NETWORK_WITH_FEED.replace("\"navigation_tabs\"", "\"enabled_features\":{\"gif_picker\":true},\"navigation_tabs\""))
        Device.waitFor("A post to read")

        Device.tap("Comment")
        Device.waitFor("First comment")
        Device.tap("Add")
        Device.tap("GIF")
        Device.tap("gif_view")
        // the picker uploads the chosen GIF into the comment's draft and closes
        AppHost.idleUntil("the GIF's upload") { AppHost.requests.any { it.path == "/api/v1/upload_asset" } }
        Device.type("inputEdit", "Nice gif")
        Device.tap("Send")
        AppHost.idleUntil("the comment's request") { AppHost.requests.any { it.path == "/api/v1/networks/7/posts/55/post_comment" } }

        // The upload names the GIF's original (not preview) address and marks the asset as a
        // comment image from the picker.
        assertEquals("""{"source_url":"https://gifs.example/g1.gif","input_type":"gif_picker","is_main_image":false,"asset_style":"comment","content_kind":"image_file"}""",
            AppHost.requests.single { it.path == "/api/v1/upload_asset" }.body.readUtf8())
        // Only text and image_id go out, and image_id is the 77 from the upload's answer.
        assertEquals("""{"text":"Nice gif","image_id":77}""", AppHost.requests.single { it.path == "/api/v1/networks/7/posts/55/post_comment" }.body.readUtf8())
    }
}
