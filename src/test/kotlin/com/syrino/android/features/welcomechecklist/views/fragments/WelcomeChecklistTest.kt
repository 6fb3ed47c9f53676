package com.syrino.android.features.welcomechecklist.views.fragments

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.syrino.android.R
import com.syrino.android.testing.AppHost
import com.syrino.android.ui.views.IconView
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In a community with the welcome checklist on, the main tab shows the checklist's progress from the start; its list shows
 * each item once, and ticking an item records it, the server's new counts show as the percentage, and each ticked row ends
 * its spinner. Back on the main tab, its bar draws the same count as its label.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeChecklistTest
{
    @Test
    fun tickingAnItemRecordsItsProgress()
    {
        val item = """{"id":%d,"completed":false,"onboarding_pointer":{"id":%d,"title":"%s"}}"""
        AppHost.routes["api/v1/networks/7/spaces/7/welcome_checklist_item_progress"] = """{"id":"12","completed":true,"total_count":2,"total_completed_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/welcome_checklist?page=1&per_page=1"] =
            """{"items":[${item.format(11, 5, "Say hello")}],"total_count":2,"total_completed_count":0}"""
        AppHost.routes["api/v1/networks/7/spaces/7/welcome_checklist?page=1"] =
            """{"items":[${item.format(11, 5, "Say hello")},${item.format(12, 6, "Fill in your profile")}],"total_count":2,"total_completed_count":0}"""
        AppHost.routes["api/v1/networks/7/spaces/7/welcome_checklist"] = """{"items":[],"total_count":2,"total_completed_count":0}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED.replace("\"navigation_tabs\"", "\"enabled_features\":{\"welcome_checklist\":true},\"navigation_tabs\""))

        Device.waitFor("0% complete")
        Device.tap("View list")
        Device.waitFor("Fill in your profile")
        assertEquals(1, Device.texts().joinToString(" | ").split(" | ").count { it == "Say hello" })
        Device.tap("checkbox_icon", 1)

        AppHost.idleUntil("the item's progress") { AppHost.paths().any { it.startsWith("PATCH /api/v1/networks/7/spaces/7/welcome_checklist_item_progress") } }
        val sent = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/spaces/7/welcome_checklist_item_progress") }
        assertTrue(sent.body.readUtf8().let { it.contains("\"targetable_id\":6") && it.contains("\"completed\":true") })
        Device.waitFor("50% complete")

        Device.tap("checkbox_icon")
        AppHost.idleUntil("the second item's progress") { AppHost.paths().count { it.startsWith("PATCH /api/v1/networks/7/spaces/7/welcome_checklist_item_progress") } == 2 }
        AppHost.idleUntil("both ticked rows without their spinners") { AppHost.views<IconView>().count { it.id == R.id.checkbox_icon } == 2 }

        Device.back()
        Device.waitFor("50% complete")
        val bar = AppHost.views<LinearProgressIndicator>().single()
        assertEquals(1 to 2, bar.progress to bar.max)
    }
}
