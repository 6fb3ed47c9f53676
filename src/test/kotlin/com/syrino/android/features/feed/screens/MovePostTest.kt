package com.syrino.android.features.feed.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the feed, the member moves a post of theirs to another space: its menu's Move post lists the spaces (a second,
 * empty page ends the list), a tap on one asks to confirm, and Move sends the post with that space and closes the picker.
 */
@RunWith(RobolectricTestRunner::class)
class MovePostTest
{
    @Test
    fun aPostIsMovedToThePickedSpace()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] = """{"items":[{"id":"feed-2","post":{"id":102,"feed_id":"feed-2","type":"tip",
            "text":"My own tip","space_id":7,"tags":[{"id":7,"type":"Network","name":"Test Community"}],"creator":{"id":42,"first_name":"Ada","name":"Ada Member"}}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/tags?page=1"] = """{"items":[{"id":21,"type":"SolmeBex","name":"Gardening","can_create_content":true},
            {"id":22,"type":"SolmeBex","name":"Cooking","can_create_content":true}],"total_count":2}"""
        AppHost.routes["api/v1/networks/7/tags"] = """{"items":[],"total_count":2}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        Device.waitFor("My own tip")

        Device.tap("More options")
        // below the fold of the test's screen
        Device.scroll("Move post")
        Device.tap("Move post")
        // the picker's own Move post (the menu's is gone)
        Device.tap("Move post")
        Device.waitFor("Cooking")
        AppHost.idleUntil("the list's last page") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/tags") && "page=2" in it } }
        Device.tap("Gardening")
        Device.tap("Move")
        AppHost.idleUntil("the move") { AppHost.paths().contains("PATCH /api/v1/networks/7/posts/102/post") }
        val body = AppHost.requests.single { it.method == "PATCH" && it.path == "/api/v1/networks/7/posts/102/post" }.body.readUtf8()
        assertTrue(body.startsWith("""{"tags":[{"id":21,"""))
        // the picker's window closes: the feed shows again
        AppHost.idleUntil("the picker closed") { Device.texts().none { "Move post" in it } }
        assertEquals(1, Device.windows().size)
    }
}
