/*
 * Opens a migrations verify link carrying verification_token=tok-99 in a signed-in app and checks
 * that exactly one POST reaches finalize_imported_subscriptions with that token as its whole body.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The verification link of an imported subscription finalizes it on the server with the link's token. */
@RunWith(RobolectricTestRunner::class)
class VerifyImportedSubscriptionTest
{
    @Test
    fun verifyLinkFinalizesImportedSubscriptionsWithItsToken()
    {
        AppHost.launchSignedIn()
        AppHost.openLink("https://test.example/1041900/spaces/7/migrations/customers/verify?verification_token=tok-99")
        AppHost.idleUntil("the finalize request") { AppHost.paths().any { "finalize_imported_subscriptions" in it } }

        val finalize = AppHost.requests.single { it.path == "/api/v1/networks/7/finalize_imported_subscriptions" }
        assertEquals("POST", finalize.method)
        // The body is compared as an exact string, so any extra field or change in spacing fails
        // this assertion.
        assertEquals("""{"verification_token":"tok-99"}""", finalize.body.readUtf8())
    }
}
