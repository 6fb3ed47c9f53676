package com.syrino.android.features.welcomechecklist.views.fragments

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main tab's welcome checklist opens its list (each item once), and ticking an item records that item as done. */
@RunWith(RobolectricTestRunner::class)
class WelcomeChecklistTest
{
    @Test
    fun tickingAnItemRecordsItsProgress()
    {
        val item = """{"id":%d,"completed":false,"onboarding_pointer":{"id":%d,"title":"%s"}}"""
        AppHost.routes["api/v1/networks/7/spaces/7/welcome_checklist_item_progress"] = """{}"""
        AppHost.routes["api/v1/networks/7/spaces/7/welcome_checklist?page=1&per_page=1"] =
            """{"items":[${item.format(11, 5, "Say hello")}],"total_count":2,"total_completed_count":0}"""
        AppHost.routes["api/v1/networks/7/spaces/7/welcome_checklist?page=1"] =
            """{"items":[${item.format(11, 5, "Say hello")},${item.format(12, 6, "Fill in your profile")}],"total_count":2,"total_completed_count":0}"""
        AppHost.routes["api/v1/networks/7/spaces/7/welcome_checklist"] = """{"items":[],"total_count":2,"total_completed_count":0}"""
        AppHost.launchSignedIn()

        Device.tap("View list")
        Device.waitFor("Fill in your profile")
        assertEquals(1, Device.texts().joinToString(" | ").split(" | ").count { it == "Say hello" })
        Device.tap("checkbox_icon", 1)

        AppHost.idleUntil("the item's progress") { AppHost.paths().any { it.startsWith("PATCH /api/v1/networks/7/spaces/7/welcome_checklist_item_progress") } }
        val sent = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/spaces/7/welcome_checklist_item_progress") }
        assertTrue(sent.body.readUtf8().let { it.contains("\"targetable_id\":6") && it.contains("\"completed\":true") })
    }
}
