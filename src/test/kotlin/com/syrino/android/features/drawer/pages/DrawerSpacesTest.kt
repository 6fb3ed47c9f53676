package com.syrino.android.features.drawer.pages

import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer lists the community's collections with their spaces, and picking a space opens it. */
@RunWith(RobolectricTestRunner::class)
class DrawerSpacesTest
{
    @Test
    fun drawerListsSpacesAndOpensOne()
    {
        AppHost.routes["api/v1/networks/7/solme_bex_navigation"] =
            """{"spaces_collections":[{"id":5,"name":"Groups","position":0}],"spaces":[{"id":21,"name":"Book Club","spaces_collection_id":5,"position":0,"is_member":true}]}"""
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"type":21,"flex_space":{"id":21,"name":"Book Club","network_id":7,"is_member":true,"navigation_tabs":[{"id":210,"feature":"feed","position":0}]}}"""
        val activity = AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        val drawer = ViewModelProvider(activity)[NavigationDrawerViewModel::class.java].drawerState

        val collections = drawer.solmeBexCollections.map { c -> c.name.get(activity as android.content.Context) to c.flexSpaces.map { it.name.get(activity as android.content.Context) } }
        assertEquals(listOf("Groups" to listOf("Book Club")), collections)

        drawer.solmeBexCollections.single().flexSpaces.single().selectionHandler()
        AppHost.idleUntil("the space page") { AppHost.fragments(activity.supportFragmentManager).any { it is SolmeBexFragment } }
        AppHost.paths().single { it.startsWith("GET /api/v1/networks/7/spaces/21/space?") }
    }
}
