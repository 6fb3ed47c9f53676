package com.syrino.android.contexts

import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Open the app: the launcher starts under the app's own Application, boots, asks the server for the app
 * configuration and, for a single community with no kept sign-in, shows the sign-in screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest
{
    @Test
    fun launchFetchesConfigurationAndShowsSignIn()
    {
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[{"id":7,"name":"Test Community","subdomain":"test"}]}"""
        val activity = AppHost.launch()
        assertTrue(activity.application is MBApplication)
        AppHost.idleUntil("the sign-in screen") { AppHost.shown().any { it is ExternalSignInFragment } }
        assertTrue(AppHost.paths().contains("GET /api/v1/configuration"))
        assertTrue(AppHost.views<android.widget.TextView>().any { it.text.toString() == "Test Community" })
    }
}
