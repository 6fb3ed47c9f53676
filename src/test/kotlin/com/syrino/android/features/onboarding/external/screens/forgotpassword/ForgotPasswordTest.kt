/*
 * Types an address on the sign-in screen, follows Forgot password?, and replaces it with another
 * address before tapping CONTINUE. It waits for the confirmation naming the new address, then
 * checks the magic-link request that was recorded.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Forgot password / magic link: from the sign-in screen's link, a typed address turns CONTINUE on, and the address gets
 * a sign-in link email.
 */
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
        // The sign-in field gets a different address first, so the later assertion shows that the
        // address typed on the forgot-password screen is the one sent.
        Device.type("field_input", "ada@example.com")
        Device.tap("Forgot password?")
        Device.waitFor("Make sure this is the email address on your account.")
        Device.type("field_input", "lovelace@example.com")
        Device.tap("CONTINUE")
        Device.waitFor("We sent a link to reset your password to lovelace@example.com.")

        // The request is matched by path alone, so the method is asserted separately.
        val request = AppHost.requests.first { it.path == "/api/v1/networks/7/send_magic_link_email" }
        assertEquals("POST", request.method)
        assertEquals("lovelace@example.com", JSONObject(request.body.clone().readUtf8()).getString("email"))
    }
}
