/*
 * Launches signed out and waits for the boot's routing, then starts the request-networks strategy
 * directly. In the prompt it types an address and taps DONE. Once the sending screen's note shows,
 * it checks that the request went out as a POST and carried the typed address under email.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Email me my communities: the entered address gets the list of its communities by email. */
@RunWith(RobolectricTestRunner::class)
class EmailMyCommunitiesTest
{
    // The sent screen is recognised only by this exact text, compared whole.
    private val SENT_NOTE = "Check your inbox"

    @Test
    fun enteredAddressGetsTheNetworkListEmail()
    {
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[{"id":7,"name":"Test Community","subdomain":"test"}]}"""
        AppHost.routes["api/v1/request_network_list_email"] = "{}"
        AppHost.launch()
        // Starting a strategy before the boot has left NONE could let the boot's routing replace
        // it.
        AppHost.idleUntil("the boot's sign-in routing") { ExternalOnboarding.navigator.currentPrimeStrategyType != ExternalOnboardingStrategy.NONE }

        // As the chooser's sign-in call to action starts it.
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.REQUEST_NETWORKS)
        AppHost.idleUntil("the email prompt") { AppHost.shown().any { it is ExternalNetworkListPromptFragment } }
        Device.type("field_input", "ada@example.com")
        Device.tap("DONE")
        AppHost.idleUntil("the sending screen's sent note") {
            // isShown leaves out a TextView that holds the note while it or a parent is hidden.
            AppHost.views<android.widget.TextView>().any { it.text.toString() == SENT_NOTE && it.isShown }
        }

        val request = AppHost.requests.first { it.path == "/api/v1/request_network_list_email" }
        assertEquals("POST", request.method)
        // clone reads a copy, leaving the recorded body intact.
        assertEquals("ada@example.com", JSONObject(request.body.clone().readUtf8()).getString("email"))
    }
}
