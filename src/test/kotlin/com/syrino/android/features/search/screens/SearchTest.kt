package com.syrino.android.features.search.screens

import android.widget.EditText
import com.syrino.android.app.navigation.bottom.SearchSuggestionsActivity
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Search tab opens the search screen; typing a term asks the server to search the community for it. */
@RunWith(RobolectricTestRunner::class)
class SearchTest
{
    @Test
    fun typingATermSearchesTheCommunity()
    {
        val activity = AppHost.launchSignedIn()
        AppHost.clickTag(activity.window.decorView, "Search Bottom Tab")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SearchSuggestionsActivity::class.java.name, started.component?.className)
        val search = Robolectric.buildActivity(SearchSuggestionsActivity::class.java, started).setup().get()
        val root = search.window.decorView
        AppHost.idleUntil("the search bar") { AppHost.textViews(root).any { it is EditText } }
        (AppHost.textViews(root).first { it is EditText } as EditText).setText("garden")
        AppHost.idleUntil("the search request") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/7/search?") } }

        val request = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/spaces/7/search?") }.requestUrl!!
        assertEquals("garden", request.queryParameter("term"))
        assertEquals("1", request.queryParameter("page"))
    }
}
