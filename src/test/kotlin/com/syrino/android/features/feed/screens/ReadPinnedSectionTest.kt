/*
 * Opens three section links in turn on one signed-in activity: the community's posts section,
 * space 21's posts section, then the community's spaces section, whose card leads into space 23.
 * Each phase adds its routes just before its link and waits on what is on screen and on the
 * requests made. Because the fragments of earlier links can remain in the activity's fragment
 * manager, each wait looks for a resumed PinnedFeedFragment showing that phase's own text.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A section link (sections/{type}), the community's or a space's, opens that pinned feed of that type and shows its pinned posts;
 * a section of spaces shows their cards, whose View space opens the space.
 */
@RunWith(RobolectricTestRunner::class)
class ReadPinnedSectionTest
{
    @Test
    fun sectionLinkOpensThePinnedFeed()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/pinned_feed"] =
            """{"items":[{"post":{"id":303,"feed_id":"feed-3","type":"tip","text":"House rules","space_id":7}}],"total_count":1}"""
        // The returned activity's fragment manager is searched in the waits below.
        val activity = AppHost.launchSignedIn()
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/7/sections/posts")
        AppHost.idleUntil("the pinned post") {
            // Requiring isResumed and this text keeps a fragment from another link from satisfying
            // the wait.
            AppHost.fragments(activity.supportFragmentManager).filterIsInstance<PinnedFeedFragment>()
                .any { it.isResumed && AppHost.texts(it.requireView()).contains("House rules") }
        }
        // On failure the message lists every request path seen.
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/7/pinned_feed?") && "pin_type=posts" in it })

        // Space 21's details, with is_member true, for opening its section.
        AppHost.routes["api/v1/networks/7/spaces/21/space"] = """{"flex_space":{"id":21,"type":"SolmeBex","name":"Book Club","network_id":7,"is_member":true}}"""
        AppHost.routes["api/v1/networks/7/spaces/21/pinned_feed"] =
            """{"items":[{"post":{"id":306,"feed_id":"feed-6","type":"tip","text":"Club rules","space_id":21}}],"total_count":1}"""
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/21/sections/posts")
        AppHost.idleUntil("the space's pinned post") {
            AppHost.fragments(activity.supportFragmentManager).filterIsInstance<PinnedFeedFragment>()
                .any { it.isResumed && AppHost.texts(it.requireView()).contains("Club rules") }
        }
        // The space's own id appears in the path, not the community's 7.
        assertTrue(AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/21/pinned_feed?") && "pin_type=posts" in it })

        // A section of spaces shows a card for each; its View space opens the space, with no spinner left over it.
        AppHost.routes.remove("api/v1/networks/7/spaces/7/pinned_feed")
        // This first page holds a flex_space item rather than a post, so a card is shown instead
        // of a post row.
        AppHost.routes["api/v1/networks/7/spaces/7/pinned_feed?page=1"] =
            """{"items":[{"id":"p23","flex_space":{"id":23,"type":"SolmeBex","name":"Hosts Lounge","network_id":7,"subtitle":"By invitation","bundle_count":0,"explorable":true,"navigation_tabs":[{"id":230,"feature":"feed","position":0}]}}],"total_count":1}"""
        // The plain path answers with no items while keeping total_count 1, so only the page=1
        // route has content.
        AppHost.routes["api/v1/networks/7/spaces/7/pinned_feed"] = """{"items":[],"total_count":1}"""
        // Space 23's first feed page, whose text proves its feed is on screen.
        AppHost.routes["api/v1/networks/7/spaces/23/space_feed?page=1"] =
            """{"items":[{"id":"feed-8","post":{"id":308,"feed_id":"feed-8","type":"tip","text":"Hosts meet on Monday","space_id":23}}],"total_count":1}"""
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/7/sections/spaces")
        Device.waitFor("Hosts Lounge")
        Device.tap("View space")
        AppHost.idleUntil("the space's feed, with no spinner over it") {
            // One window means no dialog such as a spinner remains, and the first window's texts
            // must hold space 23's post.
            AppHost.shown().any { it is SolmeBexFragment } && Device.windows().size == 1 && "Hosts meet on Monday" in Device.texts().first()
        }
    }
}
