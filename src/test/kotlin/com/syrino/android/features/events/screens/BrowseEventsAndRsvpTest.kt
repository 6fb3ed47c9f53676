package com.syrino.android.features.events.screens

import com.syrino.android.testing.AppHost
import com.syrino.android.ui.dialogs.LoadingDialog
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A member taps Events in the spaces drawer, sees the upcoming list (the upcoming events are asked for once more, for the
 * spaces' indicators, and that fetch stops at an event outside its window), opens an upcoming event and answers its
 * RSVP, changes it (Change RSVP, then Maybe), then switches the list to past events.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseEventsAndRsvpTest
{
    @Test
    fun upcomingEventsListedAndRsvpSent()
    {
        val instance = """"id":501,"index":"0","starts_at":"2030-01-02T18:00:00.000Z","ends_at":"2030-01-02T19:00:00.000Z""""
        AppHost.routes["api/v1/networks/7/spaces/7/space_event_instances?list_type=past"] =
            """{"items":[{"id":490,"index":"0","starts_at":"2020-03-02T18:00:00.000Z","event":{"id":890,"type":"event","title":"Spring potluck","tags":[{"id":7,"type":"Network"}]}}]}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_event_instances"] =
            """{"items":[{$instance,"event":{"id":900,"type":"event","title":"Book night","rsvp_enabled":true,"tags":[{"id":7,"type":"Network"}]}}]}"""
        AppHost.routes["api/v1/networks/7/posts/900"] =
            """{"id":900,"type":"event","title":"Book night","rsvp_enabled":true,"event_instance":{$instance},"tags":[{"id":7,"type":"Network"}]}"""
        AppHost.openDrawer(AppHost.NETWORK_WITH_FEED.replace("}]", """},{"id":71,"feature":"events","position":1}]"""))

        Device.tap("Events")
        Device.waitFor("Book night")
        assertEquals(true, AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/spaces/7/space_event_instances?list_type=upcoming") })
        assertEquals(1, AppHost.paths().count { it.startsWith("GET /api/v1/networks/7/spaces/7/space_event_instances?list_type=upcoming") && "per_page=20" in it })
        Device.tap("Book night")
        Device.waitFor("Wednesday, January 2, 2030")
        Device.tap("Going")
        AppHost.idleUntil("the RSVP request") { AppHost.requests.any { it.path!!.startsWith("/api/v1/networks/7/posts/900/reply_rsvp") } }
        val rsvp = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/posts/900/reply_rsvp") }
        assertEquals("POST", rsvp.method)
        assertEquals(true, rsvp.body.readUtf8().contains("\"status\":\"yes\""))
        // Change RSVP asks for the answer: Going, Maybe or Not going; Maybe is sent
        Device.tap("Change RSVP")
        Device.waitFor("Not going")
        Device.tap("Maybe")
        AppHost.idleUntil("the changed RSVP") { AppHost.requests.count { it.path!!.startsWith("/api/v1/networks/7/posts/900/reply_rsvp") } == 2 }
        assertEquals(true, AppHost.requests.last { it.path!!.startsWith("/api/v1/networks/7/posts/900/reply_rsvp") }.body.readUtf8().contains("\"status\":\"maybe\""))

        Device.back()
        Device.tap("Upcoming")
        Device.tap("Past")
        Device.waitFor("Spring potluck")
    }

    @Test
    fun recurringEventListsItsNextDates()
    {
        // A weekly event's link (as a notification opens it); four dates come after the shown one, the first three are listed
        val instance = """"id":501,"index":"0","starts_at":"2030-01-02T18:00:00.000Z","ends_at":"2030-01-02T19:00:00.000Z""""
        val upcoming = listOf("09", "16", "23", "30").mapIndexed { i, day ->
            """{"id":${502 + i},"index":"${1 + i}","starts_at":"2030-01-${day}T18:00:00.000Z","ends_at":"2030-01-${day}T19:00:00.000Z"}"""
        }.joinToString(",")
        val event = """{"id":900,"type":"event","title":"Book night","is_recurring":true,"event_instance":{$instance},"upcoming_event_instances":[$upcoming],"tags":[{"id":7,"type":"Network"}]}"""
        AppHost.routes["api/v1/networks/7/posts/900"] = event
        AppHost.routes["api/v1/networks/7/events/900/event_instance"] = event
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        AppHost.openLink("https://test.example/1041900/spaces/7/posts/900")

        Device.waitFor("Wednesday, January 23, 2030")
    }

    @Test
    fun rsvpListsThatCannotLoadShowTheError()
    {
        // The event's link to its members by answer refreshes the community first; that refresh fails
        val event = """{"id":900,"type":"event","title":"Book night","rsvp_enabled":true,""" +
            """"event_instance":{"id":501,"index":"0","starts_at":"2030-01-02T18:00:00.000Z"},"tags":[{"id":7,"type":"Network"}]}"""
        AppHost.routes["api/v1/networks/7/posts/900"] = event
        val activity = AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        AppHost.openLink("https://test.example/1041900/spaces/7/posts/900")
        Device.waitFor("pinned 7f13094e")
        // the members by answer are below the fold on the test's screen
        Device.scroll("pinned 7f13094e")
        AppHost.routes["api/v1/networks/7/network_detail"] = """422 {"error":"The community could not be loaded"}"""
        Device.tap("pinned 7f13094e")

        Device.waitFor("The community could not be loaded")
        assertEquals(false, AppHost.fragments(activity.supportFragmentManager).any { it is LoadingDialog.LoadingDialogFragment && it.isResumed })
    }

    @Test
    fun rsvpListsShowTheirMembersWithoutTheLoadingDialog()
    {
        // The event belongs to a space; its members by answer load once the space is refreshed
        AppHost.routes["api/v1/networks/7/posts/900"] = """{"id":900,"type":"event","title":"Book night","rsvp_enabled":true,""" +
            """"event_instance":{"id":501,"index":"0","starts_at":"2030-01-02T18:00:00.000Z"},"tags":[{"id":21,"type":"SolmeBex","name":"Book Club"}]}"""
        val space = """{"flex_space":{"id":21,"type":"SolmeBex","name":"Book Club","network_id":7,"is_member":true}}"""
        AppHost.routes["api/v1/networks/7/spaces/21/space"] = space
        AppHost.routes["api/v1/networks/7/spaces/21/solme_bex"] = space
        AppHost.routes["api/v1/networks/7/events/900/event_members_by_rsvp?value=yes&page=1"] = """[{"id":51,"first_name":"Mara","full_name":"Mara Holt"}]"""
        AppHost.routes["api/v1/networks/7/events/900/event_members_by_rsvp"] = "[]"
        val activity = AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        AppHost.openLink("https://test.example/1041900/spaces/7/posts/900")
        Device.waitFor("pinned 7f13094e")
        Device.scroll("pinned 7f13094e")
        Device.tap("pinned 7f13094e")

        Device.waitFor("Mara Holt")
        assertEquals(false, AppHost.fragments(activity.supportFragmentManager).any { it is LoadingDialog.LoadingDialogFragment && it.isResumed })
    }
}
