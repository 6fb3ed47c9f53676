/*
 * Routes a checklist with one unfinished item, 0 of 2 completed, and a one-post feed, then waits
 * for the post and the checklist fetch. After a short idle it checks that no progress row ("View
 * list" or "% complete") was drawn, even though the progress data was fetched.
 */
package com.syrino.android.features.welcomechecklist.views.fragments

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** In a community with the welcome checklist off, the main tab shows the feed without the checklist's progress. */
@RunWith(RobolectricTestRunner::class)
class WelcomeChecklistOffTest
{
    @Test
    fun checklistStaysHiddenWhereItIsOff()
    {
        // If this answer were shown it would read 0% complete, so any progress row would match the
        // negative check.
        AppHost.routes["api/v1/networks/7/spaces/7/welcome_checklist"] =
            """{"items":[{"id":11,"completed":false,"onboarding_pointer":{"id":5,"title":"Say hello"}}],"total_count":2,"total_completed_count":0}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] =
            """{"items":[{"id":"feed-1","post":{"id":101,"feed_id":"feed-1","type":"tip","text":"Welcome to the community","space_id":7}}],"total_count":1}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)

        Device.waitFor("Welcome to the community")
        AppHost.idleUntil("the checklist's progress fetch") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/7/welcome_checklist") } }
        // Gives the fetched progress 500 ms to render before the negative check; checking at once
        // could pass only because nothing had rendered yet.
        AppHost.idle(500)
        assertTrue(Device.texts().none { "View list" in it || "% complete" in it })
    }
}
