/*
 * Drives the app from launch through an email-and-password sign-in. Each API path is answered from
 * AppHost.routes, and the test waits on screens with idleUntil between typing steps. Only once the
 * main screen shows does it read AppHost.requests to check the bodies that were sent, the session,
 * and the token the server handed back.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import android.widget.EditText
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

/** Sign in with email and password: the sign-in screen checks the email, then signs in with the password and launches the app. */
@RunWith(RobolectricTestRunner::class)
class SignInWithEmailTest
{
    @Test
    fun emailThenPasswordSignsInAndLaunchesTheApp()
    {
        val user = """{"id":11,"first_name":"Ada","email":"ada@example.com","has_network_membership":true}"""
        // Route keys carry no leading slash, while the request paths checked below start with one.
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] =
            """{"networks":[{"id":7,"name":"Test Community","subdomain":"test"}],"default_pusher_config":${AppHost.pusherConfig()}}"""
        AppHost.routes["api/v1/networks/7/network_detail"] = """{"id":7,"name":"Test Community","subdomain":"test"}"""
        // This route answers with the bare JSON literal true, not an object.
        AppHost.routes["api/v1/networks/7/validate_identity"] = "true"
        AppHost.routes["api/v1/networks/7/user_access_token"] = """{"token":"user-token"}"""
        AppHost.routes["api/v1/networks/7/user"] = user
        AppHost.routes["api/v1/networks/7/current_user"] = user
        AppHost.launch()
        AppHost.idleUntil("the sign-in screen") { AppHost.shown().any { it is ExternalSignInFragment } }

        // The keyboard's action goes on: Next after the email, Sign in after the password
        Device.type("field_input", "ada@example.com")
        // The next type call uses index 1, which needs a second EditText, so the test waits until
        // two exist.
        AppHost.idleUntil("the password field") { AppHost.views<EditText>().size == 2 }
        Device.type("field_input", "secret-pass", 1)
        AppHost.idleUntil("the app's main screen") { AppHost.shown().any { it is MainFragment } }

        assertEquals("ada@example.com", body("/api/v1/networks/7/validate_identity").getString("email"))
        val token = body("/api/v1/networks/7/user_access_token")
        assertEquals("ada@example.com", token.getString("email"))
        assertEquals("secret-pass", token.getString("password"))
        assertTrue(AppSession.isLoggedIn)
        // An Authorization header that ends in user-token shows that the user_access_token answer
        // is sent on later calls. Because of the !!, a request with no path or header throws
        // instead of counting as false.
        assertTrue(AppHost.requests.any { it.path!!.startsWith("/api/v1/networks/7/current_user") && it.getHeader("Authorization")!!.endsWith("user-token") })
    }

    // Reads a clone of the first POST body whose path matches exactly, so the buffer can still be
    // read again. If no request matches, first throws.
    private fun body(path: String) = JSONObject(AppHost.requests.first { it.method == "POST" && it.path == path }.body.clone().readUtf8())
}
