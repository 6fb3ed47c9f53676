/*
 * Exercises a drawer collection's See more page with realtime on, against canned routes registered
 * before launch. The network JSON gains a channel name and the user JSON gains a joined space,
 * each by cutting off the closing brace and appending fields. Pusher auth lets the app subscribe
 * to that channel, and Device.event then pushes collection events on it. Checks read the first
 * window's text split on " | ", the set of shown fragments and the window count.
 */
package com.syrino.android.features.drawer.pages

import com.syrino.android.features.drawer.fragments.SolmeBexDrawerFragment
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawerCollectionTest
{
    /**
     * A collection with more spaces than the drawer holds ends with "See more", which opens the collection: a card for
     * each space with its name and subtitle, the member's own with the Member chip, the joinable one with Join, which
     * joins it and opens it (with no spinner left over it); back in the collection that card is a member's. Renamed by a
     * realtime event while open, its title follows; deleted, the member goes back to the drawer.
     */
    @Test
    fun seeMoreOpensTheCollectionThatFollowsItsEvents()
    {
        // The collection reports space_count 3 while the navigation lists only Book Club; this
        // surplus is what the drawer's See more stands for.
        AppHost.routes["api/v1/networks/7/solme_bex_navigation"] =
            """{"spaces_collections":[{"id":5,"name":"Groups","position":0,"space_count":3}],"spaces":[{"id":21,"name":"Book Club","spaces_collection_id":5,"position":0,"is_member":true}]}"""
        // Page 1 holds Book Club, already a member's, and Garden Circle, which is joinable and has
        // a feed tab for the space opened after joining.
        AppHost.routes["api/v1/networks/7/space_collections/5/solme_bex_collection_spaces?page=1"] =
            """{"items":[{"id":"s21","flex_space":{"id":21,"type":"SolmeBex","name":"Book Club","network_id":7,"is_member":true,"subtitle":"Books we swap","bundle_count":0}},""" +
            """{"id":"s22","flex_space":{"id":22,"type":"SolmeBex","name":"Garden Circle","network_id":7,"subtitle":"Seeds and soil","joinable":true,"bundle_count":0,"navigation_tabs":[{"id":220,"feature":"feed","position":0}]}}],"total_count":2}"""
        // Without page=1 the same path answers no items, so any further page adds no cards.
        AppHost.routes["api/v1/networks/7/space_collections/5/solme_bex_collection_spaces"] = """{"items":[],"total_count":2}"""
        AppHost.routes["api/v1/networks/7/join_space"] = """{"id":42,"full_name":"Ada Member","membership":{"role":"contributor"}}"""
        // Answers the channel authorisation for private-network-7, the channel that the update and
        // delete events are sent on.
        AppHost.routes["api/v1/pusher/auth"] = """{"private-network-7":{"status":200,"data":{"auth":"app-key:0000"}}}"""
        // The joined id 21 agrees with Book Club's is_member, so only Garden Circle can show Join.
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED.dropLast(1) + ""","channel_name":"private-network-7"}""",
            user = AppHost.USER.dropLast(1) + ""","joined_solme_bex_ids":[21]}""", realtime = true)
        AppHost.idleUntil("the feed") { AppHost.shown().any { it is GlobalFeedFragment } }

        // This first icon_image tap opens the drawer.
        Device.tap("icon_image")
        Device.tap("See more")
        AppHost.idleUntil("the collection") { AppHost.shown().any { it is SolmeBexCollectionFragment } }
        assertTrue(AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/space_collections/5/solme_bex_collection_spaces?page=1") })
        Device.waitFor("Garden Circle")
        val cards = Device.texts().first().split(" | ")
        assertTrue(cards.toString(), cards.containsAll(listOf("Member", "Book Club", "Books we swap", "Garden Circle", "Seeds and soil", "View space")))
        // Exactly one Join is expected, since only Garden Circle is joinable.
        assertEquals(1, cards.count { it == "Join" })

        Device.tap("Join")
        AppHost.idleUntil("the join request") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/join_space") } }
        val body = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/join_space") }.body.readUtf8()
        // The join request must name space 22, Garden Circle.
        assertTrue(body, body.contains("\"id\":22"))
        // A single window means no progress dialog is still drawn over the joined space.
        AppHost.idleUntil("the joined space, with no spinner over it") { AppHost.shown().any { it is SolmeBexFragment } && Device.windows().size == 1 }
        Device.back()
        AppHost.idleUntil("the collection, Garden Circle a member's") {
            // After the join, no card offers Join and both cards carry the Member chip.
            Device.texts().first().split(" | ").let { "Join" !in it && it.count { text -> text == "Member" } == 2 }
        }

        // A realtime rename of collection 5; the open page's title must change to it without a
        // reload.
        Device.event("private-network-7", "update_collection", """{"id":5,"name":"Reading Groups","space_count":3}""")
        Device.waitFor("Reading Groups")
        Device.event("private-network-7", "delete_collection", """{"id":5}""")
        // Once deleted, the collection page must be gone and the drawer shown in its place.
        AppHost.idleUntil("the drawer") { AppHost.shown().none { it is SolmeBexCollectionFragment } && AppHost.shown().any { it is SolmeBexDrawerFragment } }
    }
}
