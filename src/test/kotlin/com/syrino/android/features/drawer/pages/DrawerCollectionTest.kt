package com.syrino.android.features.drawer.pages

import com.syrino.android.features.drawer.fragments.SolmeBexDrawerFragment
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawerCollectionTest
{
    /**
     * A collection with more spaces than the drawer holds ends with "See more", which opens the collection; renamed by a
     * realtime event while open, its title follows; deleted, the member goes back to the drawer.
     */
    @Test
    fun seeMoreOpensTheCollectionThatFollowsItsEvents()
    {
        AppHost.routes["api/v1/networks/7/solme_bex_navigation"] =
            """{"spaces_collections":[{"id":5,"name":"Groups","position":0,"space_count":3}],"spaces":[{"id":21,"name":"Book Club","spaces_collection_id":5,"position":0,"is_member":true}]}"""
        AppHost.routes["api/v1/pusher/auth"] = """{"private-network-7":{"status":200,"data":{"auth":"app-key:0000"}}}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED.dropLast(1) + ""","channel_name":"private-network-7"}""", realtime = true)
        AppHost.idleUntil("the feed") { AppHost.shown().any { it is GlobalFeedFragment } }

        Device.tap("icon_image")
        Device.tap("See more")
        AppHost.idleUntil("the collection") { AppHost.shown().any { it is SolmeBexCollectionFragment } }
        assertTrue(AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/space_collections/5/solme_bex_collection_spaces?page=1") })

        Device.event("private-network-7", "update_collection", """{"id":5,"name":"Reading Groups","space_count":3}""")
        Device.waitFor("Reading Groups")
        Device.event("private-network-7", "delete_collection", """{"id":5}""")
        AppHost.idleUntil("the drawer") { AppHost.shown().none { it is SolmeBexCollectionFragment } && AppHost.shown().any { it is SolmeBexDrawerFragment } }
    }
}
