package com.syrino.android.features.feed.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * From the feed, the member taps the create button, picks a space and Post, types a post and sends it: the post goes
 * out with that space, the composer closes and the feed shows the server's post.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreatePostTest
{
    @Test
    fun postInAChosenSpaceIsSentWithItAndClosesTheComposer()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] =
            """{"items":[{"id":"feed-1","post":{"id":55,"feed_id":"feed-1","type":"tip","text":"A post to read","space_id":7,"creator":{"id":43,"full_name":"Bo Writer"}}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/tags"] =
            """{"items":[{"id":21,"type":"SolmeBex","name":"Garden Club"},{"id":22,"type":"SolmeBex","name":"Book Nook"}],"total_count":2}"""
        AppHost.routes["api/v1/networks/7/post"] =
            """{"id":99,"type":"tip","text":"Hello garden","space_id":21,"creator":{"id":42,"full_name":"Ada Member"}}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        Device.waitFor("A post to read")

        Device.tap("floating_action_button")
        Device.waitFor("Book Nook")
        Device.tap("Garden Club")
        Device.tap("Post")
        Device.type("Write something… Use @ to mention someone", "Hello garden")
        // the title's send icon, shown once the draft has text: close on the left, then the two right icons
        Device.tap("icon_image", 2)
        // the post's request, not its passing toast
        AppHost.idleUntil("the post request") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/post?") } }
        Device.waitFor("Ada Member")

        val request = AppHost.requests.single { it.path!!.startsWith("/api/v1/networks/7/post") }
        val body = JSONObject(request.body.readUtf8())
        assertEquals("Hello garden", body.getString("text"))
        assertEquals(21L, body.getJSONArray("tags").getJSONObject(0).getLong("id"))
        assertFalse(Device.texts().any { "Attachment FAB" in it || "Book Nook" in it })
    }
}
