/*
 * Signs in from a kept sign-in with a configuration and network that the test routes itself, then
 * walks from the feed back to the drawer's settings. It first drives Delete account against a
 * refusing server twice, to show that the error shows and the button can send again. It then logs
 * out and checks the server call, the cleared token preference and a sign-in screen alone on
 * screen. The user route is swapped mid-test, so the order of route changes and taps matters.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Drawer → settings → Account → Delete account, refused by the server: its message shows and the button works again.
 * Then settings → Log out → confirm: the server drops the user token, the kept sign-in is gone, and the sign-in
 * screen shows with nothing over it.
 */
@RunWith(RobolectricTestRunner::class)
class SignOutTest
{
    @Test
    fun logOutFromSettingsEndsTheSessionAndShowsSignIn()
    {
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[${AppHost.NETWORK_WITH_FEED}],""" +
            """"intercom_app_id":"tst0app1",""" +
            """"intercom_api_key":"android_sdk-0123456789abcdef0123456789abcdef01234567"}"""
        AppHost.routes["api/v1/networks/7/network_detail"] = AppHost.NETWORK_WITH_FEED
        AppHost.routes["api/v1/networks/7/user"] = AppHost.USER
        AppHost.routes["api/v1/networks/7/current_user"] = AppHost.USER
        // Stores a sign-in for the network so that launch() starts signed in without going through
        // sign-in.
        Device.keepSignIn(AppHost.NETWORK_ID)
        val activity = AppHost.launch()
        AppHost.idleUntil("the feed") { AppHost.shown().any { it is GlobalFeedFragment } }
        // Back from the feed shows the drawer, where the settings row is awaited.
        Device.back()
        val settings = activity.getString(R.string.pinned_7f130957)
        Device.waitFor(settings)
        Device.tap(settings)
        // Account → Delete account, refused: the server's message shows, and once it is closed the button deletes again
        Device.tap("Account")
        Device.tap("Delete account")
        Device.tap("I understand that my account will be deleted for good.")
        // The route turns into a 422 only now, so the user fetches during launch still got USER;
        // from here every call to this path gets the error.
        AppHost.routes["api/v1/networks/7/user"] = """422 {"error":"Your account can't be deleted while you own a space"}"""
        Device.tap("Delete account")
        Device.waitFor("Your account can't be deleted while you own a space")
        Device.tap("Cancel")
        Device.tap("Delete account")
        // Two DELETEs must be recorded, which proves that the button sent again after the first
        // error was dismissed.
        AppHost.idleUntil("the second deletion") { AppHost.paths().count { it == "DELETE /api/v1/networks/7/user" } == 2 }
        Device.waitFor("Your account can't be deleted while you own a space")
        Device.tap("Cancel")
        // Restores the normal user answer before leaving, so later user requests succeed.
        AppHost.routes["api/v1/networks/7/user"] = AppHost.USER
        Device.back()
        // Two backs leave the delete screen and then the Account page, returning to the settings
        // list that holds Log out.
        Device.back()
        Device.tap("Log out")
        Device.waitFor("Log out of this community?")
        // This second Log out is the confirm dialog's button; the first only opened the dialog.
        Device.tap("Log out")
        AppHost.idleUntil("the sign-in screen") { AppHost.fragments(activity.supportFragmentManager).any { it is ExternalSignInFragment && it.isResumed } }
        // Exactly one text must be on screen and it must contain Sign in, so any leftover dialog
        // or page fails this wait.
        AppHost.idleUntil("nothing over it") { Device.texts().size == 1 && "Sign in" in Device.texts().single() }

        val signOut = AppHost.requests.single { it.path == "/api/v1/networks/7/user_access_token" }
        assertEquals("POST", signOut.method)
        assertEquals("Bearer user-token", signOut.getHeader("Authorization"))
        // After sign-out the token preference holds "{}", an empty JSON object, rather than being
        // absent.
        assertEquals("{}", SharedPrefUtil.getString("pref_user_token_v2"))
    }
}
