package com.syrino.android.features.invite.screens

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A member who signs up through a referral is welcomed with a prompt to tap the button that shows.
 */
@RunWith(RobolectricTestRunner::class)
// A phone's height, as the start command's: the sign-up choices reach below the default test screen's edge
@Config(qualifiers = "w360dp-h740dp")
class ReferredMemberWelcomeTest
{
    @Test
    fun welcomePromptOfAReferredMemberNamesTheButtonThatShows()
    {
        val network = """{"id":7,"name":"Test Community","subdomain":"test","joinable":true,"navigation_tabs":[{"id":70,"feature":"feed","position":0}]}"""
        val user = """{"id":11,"first_name":"Ada","email":"ada@example.com","has_network_membership":true,"is_member":true,""" +
            """"referred_by_user":{"id":50,"full_name":"Bo Referrer"}}"""
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[$network]}"""
        AppHost.routes["api/v1/networks/7/network_detail"] = network
        AppHost.routes["api/v1/networks/7/user_access_token"] = """{"token":"user-token"}"""
        AppHost.routes["api/v1/networks/7/user"] = user
        AppHost.routes["api/v1/networks/7/current_user"] = user
        val activity = AppHost.launch()
        Device.tap("Don't have an account? Create one")
        Device.tap("Continue with Google")
        AppHost.idleUntil("Google Sign-In") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val account = GoogleSignInAccount.zaa(
            """{"id":"g1","email":"ada@example.com","serverAuthCode":"google-code","expirationTime":"9999999999","obfuscatedIdentifier":"g1","grantedScopes":[]}""")
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))

        // private chat is off in this community, so the button goes on into the app, and the prompt says so
        Device.waitFor("Let's get started")
        Device.waitFor("Bo Referrer invited you. Tap below to get started.")
    }
}
