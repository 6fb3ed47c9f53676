package com.syrino.android.features.settings.fragments

import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings → Log out → confirm: the server drops the user token, the kept sign-in is gone, and the sign-in screen shows. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest
{
    @Test
    fun logOutFromSettingsEndsTheSessionAndShowsSignIn()
    {
        val activity = AppHost.launchSignedIn()
        AppHost.openLink("https://test.example/1041900/spaces/7/app-settings")
        AppHost.idleUntil("the settings") { AppHost.fragments(activity.supportFragmentManager).any { it is SettingsRootFragment && it.isResumed } }
        // The settings are a popup screen: they show in the full-screen dialog, and the confirmation over them
        AppHost.clickText(AppHost.dialogView(activity), "Log out")
        AppHost.clickText(AppHost.dialogView(activity), "Log out")
        AppHost.idleUntil("the sign-in screen") { AppHost.fragments(activity.supportFragmentManager).any { it is ExternalSignInFragment && it.isResumed } }

        val signOut = AppHost.requests.single { it.path == "/api/v1/networks/7/user_access_token" }
        assertEquals("POST", signOut.method)
        assertEquals("Bearer user-token", signOut.getHeader("Authorization"))
        assertEquals("{}", SharedPrefUtil.getString("pref_user_token_v2"))
    }
}
