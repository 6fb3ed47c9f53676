package com.syrino.android.features.onboarding.external.screens.user.profile

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** First-run profile setup: after signing up, the profile photo step greets the new member; going on lands them in the community's feed. */
@RunWith(RobolectricTestRunner::class)
class ProfileSetupTest
{
    @Test
    fun newMemberGoesThroughProfileSetupIntoTheCommunity()
    {
        val user = """{"id":11,"first_name":"Ada","name":"Ada Lovelace","email":"ada@example.com","has_network_membership":true,"is_member":true}"""
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[{"id":7,"name":"Test Community","subdomain":"test","joinable":true}]}"""
        AppHost.routes["api/v1/networks/7/network_detail"] =
            """{"id":7,"name":"Test Community","subdomain":"test","joinable":true,"navigation_tabs":[{"id":70,"feature":"feed","position":0}]}"""
        AppHost.routes["api/v1/rate_password"] = """{"reject":false,"strength":"Strong","status":"strong"}"""
        AppHost.routes["api/v1/networks/7/create_new_user"] = """{"token":"user-token"}"""
        AppHost.routes["api/v1/networks/7/user"] = user
        AppHost.routes["api/v1/networks/7/current_user"] = user
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] =
            """{"items":[{"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip","text":"Welcome to the community","space_id":7,"creator":{"id":43,"name":"Bo Writer"}}}],"total_count":1}"""
        AppHost.launch()
        Device.waitFor("Sign in")
        Device.tap("Don't have an account? Create one")
        Device.type("First name", "Ada")
        Device.type("Last name", "Lovelace")
        Device.type("field_input", "ada@example.com", 2)
        Device.type("field_input", "correct horse battery", 3)

        Device.waitFor("Welcome, Ada!")
        Device.tap("NEXT")
        // The completion curtain ("You're now a member of Test Community.") shows only for a moment: the test waits for the
        // request that completes the setup and for the feed, which stay
        Device.idleUntil("the setup's completion") { AppHost.requests.any { it.body.clone().readUtf8().contains("completed profile_setup") } }
        Device.waitFor("Welcome to the community")
        assertTrue(AppHost.requests.any { it.path!!.startsWith("/api/v1/networks/7/spaces/7/space_feed") && it.getHeader("Authorization")!!.endsWith("user-token") })
    }
}
