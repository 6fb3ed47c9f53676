package com.syrino.android.features.onboarding.external.screens.authentication.signin

import android.widget.EditText
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Sign in with an email that isn't verified yet: a verification email goes out, and a corrected address can be sent
 * with Next.
 */
@RunWith(RobolectricTestRunner::class)
class SignInUnverifiedEmailTest
{
    @Test
    fun correctedEmailCanBeSentAfterTheVerificationEmail()
    {
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[{"id":7,"name":"Test Community","subdomain":"test"}]}"""
        AppHost.routes["api/v1/networks/7/validate_identity"] = "false"
        AppHost.routes["api/v1/networks/7/send_verification_email"] = "{}"
        AppHost.launch()
        AppHost.idleUntil("the sign-in screen") { AppHost.shown().any { it is ExternalSignInFragment } }

        Device.type("field_input", "ada@example.com")
        AppHost.idleUntil("the verification email") { AppHost.requests.any { it.path == "/api/v1/networks/7/send_verification_email" } }
        // The member corrects the address (no keyboard action) and presses Next
        AppHost.views<EditText>().first().setText("ada.lovelace@example.com")
        Device.tap("Next")
        AppHost.idleUntil("the corrected email checked") { AppHost.requests.count { it.path == "/api/v1/networks/7/validate_identity" } == 2 }
    }
}
