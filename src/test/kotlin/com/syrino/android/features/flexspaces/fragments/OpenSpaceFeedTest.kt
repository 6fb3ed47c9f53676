/*
 * Opens a space by deep link and waits until the space's page and a feed showing that space's post
 * are both on screen, then confirms the space itself was fetched.
 */
package com.syrino.android.features.flexspaces.fragments

import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Opening a space fetches it, shows its page on the feed tab, and loads the space's own feed. */
@RunWith(RobolectricTestRunner::class)
class OpenSpaceFeedTest
{
    @Test
    fun navigateToSpaceShowsTheSpaceFeed()
    {
        // the feed route first: the first route whose prefix matches answers
        AppHost.routes["api/v1/networks/7/spaces/21/space_feed"] =
            """{"items":[{"id":"feed-2","post":{"id":202,"feed_id":"feed-2","type":"tip","text":"Chapter one thoughts","space_id":21}}],"total_count":1}"""
        // This path is a prefix of the feed route's path, which is why it is registered after it.
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"type":21,"flex_space":{"id":21,"name":"Book Club","network_id":7,"is_member":true,"navigation_tabs":[{"id":210,"feature":"feed","position":0}]}}"""
        val activity = AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)

        // The link names space 21, the space the routes above answer for.
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/21")

        AppHost.idleUntil("the space's post") {
            val shown = AppHost.fragments(activity.supportFragmentManager)
            shown.any { it is SolmeBexFragment } &&
                shown.filterIsInstance<ContextualFeedFragment>().any { AppHost.texts(it.requireView()).contains("Chapter one thoughts") }
        }
        // The trailing ? tells the space fetch apart from space_feed; on failure the message lists
        // every path requested.
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/21/space?") })
    }
}
