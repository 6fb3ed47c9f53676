/*
 * Launches with a network whose SSO provider uses the in-app browser and taps Sign in. It then
 * checks that the SSO dialog's WebView loaded the provider's auth_link. Next it calls that
 * WebView's client with a redirect carrying muat, as the provider's last step would. The app must
 * post that value as mobile_user_access_token, reach MainFragment and report a logged-in session.
 * Each step depends on the one before: the dialog must exist before its WebView is looked up, and
 * the redirect needs the client that the dialog installed on that WebView.
 */
package com.syrino.android.features.onboarding.external.screens

import android.webkit.WebView
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Single sign-on: an SSO community's sign-in opens its SSO page; the page's token signs the member in and launches the app. */
@RunWith(RobolectricTestRunner::class)
class SingleSignOnTest
{
    @Test
    fun ssoPageTokenSignsInAndLaunchesTheApp()
    {
        // use_in_app_browser set to true is what the test relies on to get the page in a dialog's
        // WebView instead of another app.
        val network = """{"id":7,"name":"Test Community","subdomain":"test","sso_enabled":true,"sso_provider":{"name":"Acme ID","auth_link":"https://sso.example.com/auth","use_in_app_browser":true}}"""
        val user = """{"id":11,"first_name":"Ada","email":"ada@example.com","has_network_membership":true}"""
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[$network],"default_pusher_config":${AppHost.pusherConfig()}}"""
        AppHost.routes["api/v1/networks/7/network_detail"] = network
        AppHost.routes["api/v1/networks/7/user_access_token"] = """{"token":"user-token"}"""
        AppHost.routes["api/v1/networks/7/user"] = user
        AppHost.routes["api/v1/networks/7/current_user"] = user
        AppHost.launch()
        AppHost.currentFragment<ExternalSSOAuthFragment>(AppHost.activity)

        Device.tap("Sign in")
        AppHost.idleUntil("the SSO page") { AppHost.shown().any { it is ExternalSSOAuthDialog } }
        val dialog = AppHost.shown().filterIsInstance<ExternalSSOAuthDialog>().first()
        val page = AppHost.views<WebView>(dialog.rootView).first()
        // The shadow records the last URL passed to the WebView, so this proves the page was
        // opened at auth_link itself.
        assertEquals("https://sso.example.com/auth", shadowOf(page).lastLoadedUrl)
        // The SSO provider ends its page by sending the browser to a link that carries the mobile user access token.
        val redirect = android.net.Uri.parse("https://test.example.com/sso/done?muat=sso-muat")
        // Calls the client installed by the dialog directly, so the app's own redirect handling
        // runs without any page being loaded.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, object : android.webkit.WebResourceRequest
        {
            // Only the URL carries data; the other members describe a main-frame GET redirect with
            // no gesture or headers.
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        AppHost.idleUntil("the app's main screen") { AppHost.shown().any { it is MainFragment } }

        // Matching POST as well as the path picks the call that sends the token, not another
        // method on the same path.
        val token = JSONObject(AppHost.requests.first { it.method == "POST" && it.path == "/api/v1/networks/7/user_access_token" }.body.clone().readUtf8())
        assertEquals("sso-muat", token.getString("mobile_user_access_token"))
        // Checks the session state itself, not only the screen that was reached.
        assertTrue(AppSession.isLoggedIn)
    }
}
