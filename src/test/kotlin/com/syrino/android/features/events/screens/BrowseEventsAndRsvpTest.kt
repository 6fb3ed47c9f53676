package com.syrino.android.features.events.screens

import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.data.json.EventData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.testing.AppHost
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member opens a space's events (NavigateToEvents), sees the upcoming list, and answers an event's RSVP. */
@RunWith(RobolectricTestRunner::class)
class BrowseEventsAndRsvpTest
{
    @Test
    fun upcomingEventsListedAndRsvpSent()
    {
        AppHost.routes["api/v1/networks/7/spaces/100/space_event_instances"] = """{"items":[{"id":501,"index":"0",
            "starts_at":"2030-01-02T18:00:00.000Z","ends_at":"2030-01-02T19:00:00.000Z",
            "event":{"id":900,"type":"event","title":"Book night","rsvp_enabled":true,"tags":[{"id":100,"type":"SolmeBex"}]}}]}"""
        AppHost.routes["api/v1/networks/7/spaces/100/space"] =
            """{"type":21,"flex_space":{"id":100,"name":"Book Club","is_member":true,"navigation_tabs":[{"id":5,"feature":"events","position":0}]}}"""
        val activity = AppHost.launchSignedIn()

        // A member of the space (the user refreshes as the space opens)
        AppHost.routes["api/v1/networks/7/current_user"] = AppHost.USER.replace("}", ""","joined_solme_bex_ids":[100]}""")
        sendNavigationCommand(NavigateToEvents(100L))
        AppHost.idleUntil("the upcoming events") {
            AppHost.fragments(activity.supportFragmentManager).any { it is EventsList && it.isResumed && it.itemsCount > 0 }
        }
        assertEquals(true, AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/100/space_event_instances?list_type=upcoming") })

        // The card the list binds for the instance, answered as the event's RSVP buttons do
        val list = AppHost.fragments(activity.supportFragmentManager).filterIsInstance<EventsList>().first { it.isResumed }
        val card = PostCard.create(EventData.createFromInstance(list.getLastItem()!!)) as EventCard
        card.updateRsvp(RsvpResponse.YES)
        AppHost.idleUntil("the RSVP request") { AppHost.requests.any { it.path!!.startsWith("/api/v1/networks/7/posts/900/reply_rsvp") } }
        val body = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/posts/900/reply_rsvp") }
        assertEquals("POST", body.method)
        assertEquals(true, body.body.readUtf8().contains("\"status\":\"${RsvpResponse.YES.value}\""))
    }
}
