package com.syrino.android.features.mfa.fragments

import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A sign-in link (MUAT) to a community that requires two-factor authentication asks for the authenticator
 * code, and the code is verified on the server with the resolved user token.
 */
@RunWith(RobolectricTestRunner::class)
class TwoFactorSignInTest
{
    @Test
    fun signInToAnMfaCommunityAsksForTheCodeAndVerifiesIt()
    {
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[{"id":7,"name":"Test Community","subdomain":"test"}]}"""
        AppHost.routes["api/v1/networks/7/network_detail"] = """{"id":7,"name":"Test Community","subdomain":"test","is_mfa_required":true}"""
        AppHost.routes["api/v1/networks/7/user_access_token"] = """{"token":"user-token","mfa_required":true}"""
        val activity = AppHost.launch()
        AppHost.idleUntil("the sign-in screen") { AppHost.shown().any { it is ExternalSignInFragment } }
        DeepLinkManager.handleLink("https://test.example/1041900/spaces/7/feed?muat=m-1")
        AppHost.idleUntil("the code prompt") { AppHost.shown().any { it is MFATokenPromptFragment } }

        AppHost.typeText(activity, "6-digit code", "123456")
        AppHost.clickText(activity, "Continue")
        AppHost.idleUntil("the verification") { AppHost.paths().any { "verify_mfaauthenticator" in it } }
        val verify = AppHost.requests.single { it.path == "/api/v1/networks/7/verify_mfaauthenticator" }
        assertEquals("POST", verify.method)
        assertEquals("Bearer user-token", verify.getHeader("Authorization"))
        assertEquals("""{"code":"123456"}""", verify.body.readUtf8())
    }
}
