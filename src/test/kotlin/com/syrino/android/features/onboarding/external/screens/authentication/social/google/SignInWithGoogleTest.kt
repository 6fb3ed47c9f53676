/*
 * Launches the app to the sign-in screen, taps Google, and waits until the activity has started
 * any activity for a result. It answers that start with RESULT_OK, a GoogleSignInAccount built
 * from JSON, and a success status. It then waits for the main screen and checks that the account's
 * server auth code was posted to user_access_token.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.google

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * On the sign-in screen the member picks Google; Google Sign-In answers with a server auth code, which the app
 * trades for the member's token and then opens the community.
 */
@RunWith(RobolectricTestRunner::class)
class SignInWithGoogleTest
{
    @Test
    fun googleAuthCodeSignsIn()
    {
        val user = """{"id":11,"first_name":"Ada","email":"ada@example.com","has_network_membership":true}"""
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[${AppHost.NETWORK}]}"""
        AppHost.routes["api/v1/networks/7/network_detail"] = AppHost.NETWORK
        AppHost.routes["api/v1/networks/7/user_access_token"] = """{"token":"user-token"}"""
        AppHost.routes["api/v1/networks/7/user"] = user
        AppHost.routes["api/v1/networks/7/current_user"] = user
        val activity = AppHost.launch()
        AppHost.idleUntil("the sign-in screen") { AppHost.shown().any { it is ExternalSignInFragment } }

        Device.tap("Continue with Google")
        // Any activity started for a result satisfies this wait; its component is not checked.
        AppHost.idleUntil("Google Sign-In") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // Google Sign-In's answer: the signed-in account with its server auth code
        val account = GoogleSignInAccount.zaa(
            """{"id":"g1","email":"ada@example.com","serverAuthCode":"google-code","expirationTime":"9999999999","obfuscatedIdentifier":"g1","grantedScopes":[]}""")
        // The reply carries the account and the status under the extras keys googleSignInAccount
        // and googleSignInStatus.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))

        AppHost.idleUntil("the app's main screen") { AppHost.shown().any { it is MainFragment } }
        val token = AppHost.requests.first { it.method == "POST" && it.path == "/api/v1/networks/7/user_access_token" }
        // The expected value is the serverAuthCode given in the account JSON above.
        assertEquals("google-code", JSONObject(token.body.readUtf8()).getString("google_auth_code"))
    }
}
