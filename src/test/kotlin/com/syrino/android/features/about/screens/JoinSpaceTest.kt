package com.syrino.android.features.about.screens

import device.Device
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A space's about link opens the space's About page; its Join button sends the join request for that space and opens it;
 * the About page then counts the member as joined (the member's role from the join's answer), without fetching the space again.
 */
@RunWith(RobolectricTestRunner::class)
class JoinSpaceTest
{
    @Test
    fun aboutLinkOpensTheSpaceAndJoiningItSendsTheRequest()
    {
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"flex_space":{"id":21,"type":"SolmeBex","name":"Book Club","network_id":7,"is_member":false,"joinable":true,"description":"Books we swap"}}"""
        AppHost.routes["api/v1/networks/7/join_space"] = """{"id":42,"full_name":"Ada Member","membership":{"role":"contributor"}}"""
        // on the community with its feed: without a main tab, opening the joined space fetches the member again, whose answer here lists no spaces
        val activity = AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/21/about")
        AppHost.idleUntil("the space's About page") {
            AppHost.fragments(activity.supportFragmentManager).any { it is AboutSolmeBexFragment && it.isResumed }
        }
        val about = AppHost.fragments(activity.supportFragmentManager).filterIsInstance<AboutSolmeBexFragment>().single()
        assertEquals("Book Club", about.space.name)
        AppHost.idleUntil("the page's header") { AppHost.textViews(about.requireView()).any { it.text.toString() == "Book Club" } }
        Device.waitFor("Join")
        Device.tap("Join")
        AppHost.idleUntil("the join request") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/join_space") } }
        val body = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/join_space") }.body.readUtf8()
        assertTrue(body, body.contains("\"id\":21"))
        AppHost.idleUntil("the joined space in place of its About page") {
            AppHost.fragments(activity.supportFragmentManager).none { it is AboutSolmeBexFragment }
        }
        AppHost.openLink("https://test.example/1041900/spaces/7/spaces/21/about")
        Device.waitFor("Manage settings")
        assertFalse(Device.texts().last(), Device.texts().last().contains("Join"))
        assertEquals(1, AppHost.paths().count { it.startsWith("GET /api/v1/networks/7/spaces/21/space?") })
    }
}
