package com.syrino.android.features.onboarding.external.screens.forgotpassword

import android.widget.EditText
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.testing.AppHost
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Forgot password / magic link: from the sign-in screen's link, the entered address gets a sign-in link email. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest
{
    @Test
    fun forgotPasswordSendsTheMagicLinkToTheEnteredAddress()
    {
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[{"id":7,"name":"Test Community","subdomain":"test"}]}"""
        AppHost.routes["api/v1/networks/7/validate_identity"] = "true"
        AppHost.launch()
        AppHost.idleUntil("the sign-in screen") { AppHost.shown().any { it is ExternalSignInFragment } }
        AppHost.views<EditText>()[0].setText("ada@example.com")
        AppHost.tap("Next")
        AppHost.idleUntil("the password field") { AppHost.views<EditText>().size == 2 }

        AppHost.tap("Forgot password?")
        AppHost.idleUntil("the forgot-password prompt") { AppHost.shown().any { it is ExternalForgotPasswordPromptFragment } }
        AppHost.views<EditText>()[0].setText("lovelace@example.com")
        AppHost.tap("CONTINUE")
        AppHost.idleUntil("the sent alert") { AppHost.shown().any { it is ExternalAlertPasswordSentFragment } }

        val request = AppHost.requests.first { it.path == "/api/v1/networks/7/send_magic_link_email" }
        assertEquals("POST", request.method)
        assertEquals("lovelace@example.com", JSONObject(request.body.clone().readUtf8()).getString("email"))
    }
}
