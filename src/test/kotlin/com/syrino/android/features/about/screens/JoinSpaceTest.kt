package com.syrino.android.features.about.screens

import device.Device
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space's about link opens the space's About page; its Join button sends the join request for that space and opens it. */
@RunWith(RobolectricTestRunner::class)
class JoinSpaceTest
{
    @Test
    fun aboutLinkOpensTheSpaceAndJoiningItSendsTheRequest()
    {
        AppHost.routes["api/v1/networks/7/spaces/21/space"] =
            """{"flex_space":{"id":21,"type":"SolmeBex","name":"Book Club","network_id":7,"is_member":false,"joinable":true,"description":"Books we swap"}}"""
        AppHost.routes["api/v1/networks/7/join_space"] = """{"id":21,"name":"Book Club","is_member":true}"""
        val activity = AppHost.launchSignedIn()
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
    }
}
