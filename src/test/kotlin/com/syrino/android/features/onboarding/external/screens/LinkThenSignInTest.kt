/*
 * Opens a post link while the first sign-in step shows, then signs in with email and password. The
 * test passes once the post's text shows and a GET for that post was made. This means the link has
 * to be held through the sign-in and opened afterwards.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A post's link opened before signing in: once the member signs in, the app starts and lands on that post. */
@RunWith(RobolectricTestRunner::class)
class LinkThenSignInTest
{
    @Test
    fun postLinkOpensThePostAfterSignIn()
    {
        val user = """{"id":11,"first_name":"Ada","email":"ada@example.com","has_network_membership":true}"""
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[${AppHost.NETWORK_WITH_FEED}]}"""
        AppHost.routes["api/v1/networks/7/network_detail"] = AppHost.NETWORK_WITH_FEED
        // Answering true lets the email step move on to the password step.
        AppHost.routes["api/v1/networks/7/validate_identity"] = "true"
        AppHost.routes["api/v1/networks/7/user_access_token"] = """{"token":"user-token"}"""
        AppHost.routes["api/v1/networks/7/user"] = user
        AppHost.routes["api/v1/networks/7/current_user"] = user
        AppHost.routes["api/v1/networks/7/posts/55/post"] = """{"id":55,"type":"tip","text":"A post to read","creator":{"id":43,"name":"Bo Writer"}}"""
        AppHost.launch()
        // Next marks the email step; the link arrives here, before any sign-in.
        Device.waitFor("Next")
        AppHost.openLink("syrino://spaces/7/posts/55")

        Device.type("field_input", "ada@example.com")
        Device.waitFor("Sign in")
        // Index 1 targets the password field, the second field_input on the screen.
        Device.type("field_input", "secret-pass", 1)
        Device.waitFor("A post to read")
        // startsWith lets the request carry a query string after the post path.
        assertTrue(AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/posts/55/post") })
    }
}
