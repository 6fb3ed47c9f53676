package com.syrino.android.features.feed.screens

import android.widget.TextView
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The member's saved posts link opens the saved posts list, filled from the server. */
@RunWith(RobolectricTestRunner::class)
class SavedPostsTest
{
    @Test
    fun savedPostsLinkListsTheSavedPosts()
    {
        AppHost.routes["api/v1/networks/7/saved_posts"] = """{"items":[{"id":56,"type":"tip","text":"A saved post","creator":{"id":43,"name":"Bo Writer"}}],"total_count":1}"""
        val activity = AppHost.launchSignedIn()

        DeepLinkManager.handleLink("syrino://spaces/7/current_user/saved_posts")
        // The saved posts are a popup screen: they show in the full-screen dialog
        AppHost.currentFragment<SavedPostsFragment>(activity)
        AppHost.idleUntil("the saved post on screen") { AppHost.views<TextView>(AppHost.dialogView(activity)).any { it.text.toString() == "A saved post" } }

        assertTrue(AppHost.shown().any { it is SavedPostsFragment })
        assertTrue(AppHost.paths().toString(), AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/saved_posts") })
    }
}
