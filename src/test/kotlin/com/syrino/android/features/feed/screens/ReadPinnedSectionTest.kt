package com.syrino.android.features.feed.screens

import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A section link (sections/{type}), the community's or a space's, opens that pinned feed of that type and shows its pinned posts. */
@RunWith(RobolectricTestRunner::class)
class ReadPinnedSectionTest
{
    @Test
    fun sectionLinkOpensThePinnedFeed()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/pinned_feed"] =
            """{"items":[{"post":{"id":303,"feed_id":"feed-3","type":"tip","text":"House rules","space_id":7}}],"total_count":1}"""
        val activity = AppHost.launchSignedIn()
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/7/sections/posts")
        AppHost.idleUntil("the pinned post") {
            AppHost.fragments(activity.supportFragmentManager).filterIsInstance<PinnedFeedFragment>()
                .any { it.isResumed && AppHost.texts(it.requireView()).contains("House rules") }
        }
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/7/pinned_feed?") && "pin_type=posts" in it })

        AppHost.routes["api/v1/networks/7/spaces/21/space"] = """{"flex_space":{"id":21,"type":"SolmeBex","name":"Book Club","network_id":7,"is_member":true}}"""
        AppHost.routes["api/v1/networks/7/spaces/21/pinned_feed"] =
            """{"items":[{"post":{"id":306,"feed_id":"feed-6","type":"tip","text":"Club rules","space_id":21}}],"total_count":1}"""
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/21/sections/posts")
        AppHost.idleUntil("the space's pinned post") {
            AppHost.fragments(activity.supportFragmentManager).filterIsInstance<PinnedFeedFragment>()
                .any { it.isResumed && AppHost.texts(it.requireView()).contains("Club rules") }
        }
        assertTrue(AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/21/pinned_feed?") && "pin_type=posts" in it })
    }
}
