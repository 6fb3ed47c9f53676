package com.syrino.android.features.webui.screens

import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A community settings link (deep link settings/...) opens the web UI, which fetches a mobile user access
 * token and loads the settings page (on the community's domain) signed in with it.
 */
@RunWith(RobolectricTestRunner::class)
class WebAdminSettingsTest
{
    @Test
    fun settingsLinkLoadsTheSettingsPageWithTheAccessToken()
    {
        AppHost.routes["api/v1/networks/7/mobile_user_access_token"] = """{"token":"muat-123"}"""
        val activity = AppHost.launchSignedIn(
            """{"id":7,"name":"Test Community","subdomain":"test","settings_link":"https://test.localhost/admin"}""")

        AppHost.openLink("https://test.example/1041900/spaces/7/settings/members")
        val web = AppHost.currentFragment<WebFragment>(activity)
        AppHost.idleUntil("the settings page loaded") { shadowOf(web.webView).lastLoadedUrl != null }

        assertTrue(AppHost.paths().any { it == "GET /api/v1/networks/7/mobile_user_access_token" })
        assertEquals("https://test.localhost/admin/members?muat=muat-123", shadowOf(web.webView).lastLoadedUrl)
    }
}
