package com.syrino.android.features.search.screens

import android.widget.EditText
import com.syrino.android.app.navigation.bottom.SearchSuggestionsActivity
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Search tab opens the search screen; typing a term asks the server to search the community for it. */
@RunWith(RobolectricTestRunner::class)
class SearchTest
{
    @Test
    fun typingATermSearchesTheCommunity()
    {
        val activity = AppHost.launchSignedIn()
        AppHost.clickTag(activity.window.decorView, "Search Bottom Tab")
        // The device starts the search activity that the tab asks for
        val search = Device.activity
        assertEquals(SearchSuggestionsActivity::class.java, search.javaClass)
        val root = search.window.decorView
        AppHost.idleUntil("the search bar") { AppHost.textViews(root).any { it is EditText } }
        (AppHost.textViews(root).first { it is EditText } as EditText).setText("garden")
        AppHost.idleUntil("the search request") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/7/search?") } }

        val request = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/spaces/7/search?") }.requestUrl!!
        assertEquals("garden", request.queryParameter("term"))
        assertEquals("1", request.queryParameter("page"))
    }
}
