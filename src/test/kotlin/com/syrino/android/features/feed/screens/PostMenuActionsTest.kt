package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the feed, the member opens the more menu of a post of theirs and deletes it; the server gets the delete. */
@RunWith(RobolectricTestRunner::class)
class PostMenuActionsTest
{
    @Test
    fun deletingOwnPostFromItsMenuSendsTheDelete()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] =
            """{"items":[{"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip","text":"My own tip","space_id":7,"creator":{"id":42,"name":"Me Member"}}}],"total_count":1}"""
        val activity = AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        AppHost.idleUntil("the post on the main tab") {
            AppHost.fragments(activity.supportFragmentManager).filterIsInstance<GlobalFeedFragment>()
                .any { AppHost.texts(it.requireView()).contains("My own tip") }
        }

        AppHost.tap(activity.findViewById(R.id.moreButton))
        // The root menu's last entry (Report) opens the post's further menu, which holds Delete.
        AppHost.clickText(activity, "Report")
        AppHost.clickText(activity, activity.getString(R.string.delete_s, activity.getString(R.string.label_simple_post)))
        AppHost.idleUntil("the delete request") { AppHost.paths().any { it.startsWith("DELETE /api/v1/networks/7/posts/101/post") } }

        assertEquals("DELETE", AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/posts/101/post") }.method)
    }
}
