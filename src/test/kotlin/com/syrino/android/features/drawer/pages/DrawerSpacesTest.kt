/*
 * Stubs the server answers for the drawer, the two spaces and the community feed, launches a
 * signed-in member on the feed, then drives the screen with Device taps and AppHost waits. Each
 * wait has to pass before the next tap, because a tap only reaches what is shown at that moment.
 * The drawer's navigation answer holds one collection and two spaces with opposite membership, so
 * the two taps take different paths.
 */
package com.syrino.android.features.drawer.pages

import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The feed title's back arrow opens the community's spaces drawer: the collections with their spaces. A space the member
 * hasn't joined opens its About page with Join; a joined one opens the space. Back in the drawer, Feed shows the community's
 * feed with its posts again.
 */
@RunWith(RobolectricTestRunner::class)
class DrawerSpacesTest
{
    @Test
    fun drawerListsSpacesAndOpensOne()
    {
        // Both spaces sit in collection 5 with positions 0 and 1, so the drawer lists them under
        // "Groups"; is_member decides which page each one opens.
        AppHost.routes["api/v1/networks/7/solme_bex_navigation"] =
            """{"spaces_collections":[{"id":5,"name":"Groups","position":0}],"spaces":[{"id":21,"name":"Book Club","spaces_collection_id":5,"position":0,"is_member":true},{"id":22,"name":"Garden Circle","spaces_collection_id":5,"position":1,"is_member":false}]}"""
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"type":21,"flex_space":{"id":21,"name":"Book Club","network_id":7,"is_member":true,"navigation_tabs":[{"id":210,"feature":"feed","position":0}]}}"""
        // Space 22 is joinable and not joined, which is what leads to its About page with Join.
        AppHost.routes["api/v1/networks/7/spaces/22/space"] =
            """{"flex_space":{"id":22,"type":"SolmeBex","name":"Garden Circle","network_id":7,"is_member":false,"joinable":true}}"""
        // This feed answer is only needed for the last step, when Feed is tapped again from the
        // drawer.
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] =
            """{"items":[{"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip","text":"Welcome to the community","space_id":7}}],"total_count":1}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        AppHost.idleUntil("the feed") { AppHost.shown().any { it is GlobalFeedFragment } }

        Device.tap("icon_image")
        Device.waitFor("Garden Circle")
        // The first text Device reports must hold the collection name, so the header is drawn
        // ahead of its spaces.
        assertTrue(Device.texts().first().contains("Groups"))
        Device.tap("Garden Circle")
        // Looks in the activity's own fragment manager and needs the About page resumed, not just
        // added.
        AppHost.idleUntil("the About page of the space not joined") { AppHost.fragments(AppHost.activity.supportFragmentManager).any { it is AboutSolmeBexFragment && it.isResumed } }
        Device.waitFor("Join")
        Device.back()

        Device.tap("Book Club")
        AppHost.idleUntil("the space page") { AppHost.shown().any { it is SolmeBexFragment } }
        // single fails on zero or on two matches, so space 21 must be fetched exactly once.
        AppHost.paths().single { it.startsWith("GET /api/v1/networks/7/spaces/21/space?") }

        // Back leaves the space for the drawer, where Feed is tapped.
        Device.back()
        Device.tap("Feed")
        Device.waitFor("Welcome to the community")
    }
}
