package com.syrino.android.features.search.screens

import android.widget.EditText
import com.syrino.android.app.navigation.bottom.SearchSuggestionsActivity
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Search tab opens the search screen; typing a term asks the server to search the community for it, and the member
 * found opens their profile over the main screen (the search screen closes); back from it shows the search's results.
 * A member segment found shows its title, its field and its member count, and opens its members. A term that finds nothing
 * says so.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest
{
    @Test
    fun typingATermSearchesTheCommunity()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/search?page=1&term=Leeks"] =
            """{"items":[{"id":"s-77","segment":{"id":77,"name":"Favourite crop","title":"Leeks","member_count":14,"custom_field_response_type":"dropdown_single_select"}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/search?page=1&term=Oboe"] = """{"items":[],"total_count":0}"""
        AppHost.routes["api/v1/networks/7/segments/77/space_members_by_segment?page=1"] = """{"items":[{"id":98,"name":"Ann Leek"}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/search?page=1"] = """{"items":[{"id":"u-99","user":{"id":99,"first_name":"Tom","last_name":"Berg"}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/search"] = """{"items":[],"total_count":1}"""
        val activity = AppHost.launchSignedIn()
        Device.tap("Search Bottom Tab")
        // The device starts the search activity that the tab asks for
        val search = Device.activity
        assertEquals(SearchSuggestionsActivity::class.java, search.javaClass)
        val root = search.window.decorView
        AppHost.idleUntil("the search bar") { AppHost.textViews(root).any { it is EditText } }
        Device.type("Search Test Community", "Tom")
        AppHost.idleUntil("the search request") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/7/search?") } }

        val request = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/spaces/7/search?") }.requestUrl!!
        assertEquals("Tom", request.queryParameter("term"))
        assertEquals("1", request.queryParameter("page"))

        Device.tap("Tom Berg")
        AppHost.idleUntil("the search screen closed") { search.isFinishing || search.isDestroyed }
        AppHost.idleUntil("the member's profile") { "GET /api/v1/networks/7/members/99/member" in AppHost.paths() }
        Device.waitFor("Follow")
        // back from the profile shows the search with its results
        Device.back()
        AppHost.idleUntil("the search's results") { Device.texts().let { t -> t.none { "Follow" in it } && t.any { "Tom Berg" in it && "Search" in it } } }

        Device.type("Search Test Community", "Oboe")
        Device.waitFor("No results")
        Device.type("Search Test Community", "Leeks")
        AppHost.idleUntil("the segment's row") { Device.texts().let { t -> t.any { "Leeks | Favourite crop | 14" in it } && t.none { "No results" in it } } }
        Device.tap("Favourite crop")
        AppHost.idleUntil("the segment's members") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/segments/77/space_members_by_segment?") } }
        Device.waitFor("Ann Leek")
    }
}
