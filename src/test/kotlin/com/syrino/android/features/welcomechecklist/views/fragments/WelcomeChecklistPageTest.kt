/*
 * Routes three welcome_checklist answers that differ by query, enables the checklist in the
 * network, and checks that the percentage changes from the main tab's figure to the figure of the
 * list's first page.
 */
package com.syrino.android.features.welcomechecklist.views.fragments

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Counts that changed since the main tab fetched them show on the welcome checklist once its first page arrives.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeChecklistPageTest
{
    @Test
    fun theListShowsTheCountsOfItsFirstPage()
    {
        // The template takes an item id, a completed flag, a pointer id and a title, in that
        // order.
        val item = """{"id":%d,"completed":%b,"onboarding_pointer":{"id":%d,"title":"%s"}}"""
        // The per_page=1 fetch answers 1 of 2 completed, which gives the 50% the main tab shows
        // first.
        AppHost.routes["api/v1/networks/7/spaces/7/welcome_checklist?page=1&per_page=1"] =
            """{"items":[${item.format(11, true, 5, "Say hello")}],"total_count":2,"total_completed_count":1}"""
        // The list's first page answers 1 of 4 completed, which gives the 25% awaited once that
        // page arrives.
        AppHost.routes["api/v1/networks/7/spaces/7/welcome_checklist?page=1"] =
            """{"items":[${item.format(11, true, 5, "Say hello")},${item.format(12, false, 6, "Fill in your profile")}],"total_count":4,"total_completed_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/welcome_checklist"] = """{"items":[],"total_count":4,"total_completed_count":1}"""
        // Inserting enabled_features with welcome_checklist true before navigation_tabs turns the
        // checklist on for this network.
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED.replace("\"navigation_tabs\"", "\"enabled_features\":{\"welcome_checklist\":true},\"navigation_tabs\""))

        Device.waitFor("50% complete")
        Device.tap("View list")
        Device.waitFor("Fill in your profile")
        Device.waitFor("25% complete")
    }
}
