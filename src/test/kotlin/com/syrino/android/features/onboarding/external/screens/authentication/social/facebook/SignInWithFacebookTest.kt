/*
 * Launches the app to the sign-in screen and taps Facebook, then waits until the activity has
 * started FacebookActivity for a result. It checks that no user_access_token request has gone out
 * before Facebook answers. It then builds Facebook's reply from the LoginClient.Request carried in
 * that started intent and delivers it as the activity result. Finally it waits for the main screen
 * and checks that the Facebook token was posted.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.facebook

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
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
 * Facebook: picking Facebook on the sign-in screen asks Facebook first (the screen went straight to the
 * server with empty credentials); Facebook's access token is then traded for the member's token.
 */
@RunWith(RobolectricTestRunner::class)
class SignInWithFacebookTest
{
    @Test
    fun facebookAccessTokenSignsIn()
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

        Device.tap("Continue with Facebook")
        // Peek leaves the started intent in place, so nextStartedActivityForResult below can still
        // take it.
        AppHost.idleUntil("Facebook's login") { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.component?.className == FacebookActivity::class.java.name }
        // Comparing against an empty list makes a failure print whichever user_access_token paths
        // were called.
        assertEquals(emptyList<String>(), AppHost.paths().filter { it.contains("user_access_token") })

        // Facebook's answer: the access token for the request it was started with
        val started = shadowOf(activity).nextStartedActivityForResult
        // The untyped getParcelable(String) overload is deprecated, which is why the warning is
        // suppressed.
        @Suppress("DEPRECATION")
        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<LoginClient.Request>("request")
        // The token reuses the request's own applicationId and permissions, so it matches the
        // request it answers. The remaining fields are null.
        val token = AccessToken("fb-token", request!!.applicationId, "fb-user", request.permissions, null, null, null, null, null, null)
        // The result is delivered against the same started intent, with RESULT_OK, so it reaches
        // the code that started the login.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)))

        AppHost.idleUntil("the app's main screen") { AppHost.shown().any { it is MainFragment } }
        // The body is read straight from the buffer without clone, which consumes it.
        val body = JSONObject(AppHost.requests.first { it.method == "POST" && it.path == "/api/v1/networks/7/user_access_token" }.body.readUtf8())
        assertEquals("fb-token", body.getString("facebook_token"))
    }
}
