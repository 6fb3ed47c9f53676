/*
 * Drives an email-and-password sign-in where the network detail sets is_mfa_required and the
 * access-token answer sets mfa_required, so an authenticator prompt comes between the password and
 * the feed. The test types the email, waits for the password step, types the password, then enters
 * and submits a code. It passes once the feed row shows and the prompt's text is gone. It then
 * checks that exactly one verification request was made, that it carried the code as JSON, and
 * that it used the user token as its bearer.
 */
package com.syrino.android.features.mfa.fragments

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Signing in with email and password to a community that requires two-factor authentication asks for the
 * authenticator code; an accepted one closes the prompt over the opened app (a refused one: TwoFactorSignInTest).
 */
@RunWith(RobolectricTestRunner::class)
class TwoFactorEmailSignInTest
{
    @Test
    fun passwordThenCodeSignsIn()
    {
        val user = """{"id":11,"first_name":"Ada","name":"Ada Member","email":"ada@example.com","has_network_membership":true}"""
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[${AppHost.NETWORK}]}"""
        AppHost.routes["api/v1/networks/7/network_detail"] =
            """{"id":7,"name":"Test Community","subdomain":"test","is_mfa_required":true,"navigation_tabs":[{"id":70,"feature":"feed","position":0}]}"""
        // Answering true here lets the email step move on to the password step that the Sign in
        // wait expects.
        AppHost.routes["api/v1/networks/7/validate_identity"] = "true"
        AppHost.routes["api/v1/networks/7/user_access_token"] = """{"token":"user-token","mfa_required":true}"""
        AppHost.routes["api/v1/networks/7/user"] = user
        AppHost.routes["api/v1/networks/7/current_user"] = user
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] =
            """{"items":[{"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip","text":"Seed swap on Saturday","space_id":7,"creator":{"id":44,"name":"Cy Gardener"}}}],"total_count":1}"""
        AppHost.launch()
        Device.type("field_input", "ada@example.com")
        Device.waitFor("Sign in")
        // Index 1 picks the second field_input on screen, the password field that comes after the
        // email field.
        Device.type("field_input", "secret-pass", 1)
        Device.waitFor("Enter the code from your authenticator app.")
        Device.type("6-digit code", "482913")
        Device.tap("Continue")
        Device.waitFor("Seed swap on Saturday")
        // The feed can show while the prompt is still on top, so the prompt's closing is waited
        // for separately.
        AppHost.idleUntil("the prompt to close") { Device.texts().none { "Enter the code from your authenticator app." in it } }

        // single fails if the code was never sent or was sent more than once.
        val verified = AppHost.requests.single { it.path == "/api/v1/networks/7/verify_mfaauthenticator" }
        assertEquals("""{"code":"482913"}""", verified.body.readUtf8())
        // The verify call must already use the token from user_access_token, so the token has to
        // be stored before the code is sent.
        assertEquals("Bearer user-token", verified.getHeader("Authorization"))
    }
}
