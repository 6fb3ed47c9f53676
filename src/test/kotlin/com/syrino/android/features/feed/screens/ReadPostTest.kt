package com.syrino.android.features.feed.screens

import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A post's link opens its detail screen, which loads the post and its comments and shows them. */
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
        // Comments render through Compose, so they are read from its semantics rather than from
        // views.
        AppHost.idleUntil("the comments on screen") { "First comment" in AppHost.composeTexts(activity) }

        assertTrue(AppHost.shown().any { it is PostDetailFragment })
        // The post's own text is searched among classic TextViews, unlike the comment.
        assertTrue(AppHost.views<android.widget.TextView>().any { it.text.toString() == "A post to read" })
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/posts/55/post") })
    }
}
