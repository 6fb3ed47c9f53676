package com.syrino.android.features.welcomechecklist.views.fragments

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main tab's welcome checklist opens its list, and ticking an item records it as done. */
@RunWith(RobolectricTestRunner::class)
class WelcomeChecklistTest
{
    @Test
    fun tickingAnItemRecordsItsProgress()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/welcome_checklist_item_progress"] = """{}"""
        AppHost.routes["api/v1/networks/7/spaces/7/welcome_checklist"] =
            """{"items":[{"id":11,"completed":false,"onboarding_pointer":{"id":5,"title":"Say hello"}}],"total_count":1,"total_completed_count":0}"""
        val activity = AppHost.launchSignedIn()
        val main = AppHost.fragments(activity.supportFragmentManager).first { it is MainFragment }

        lateinit var checkbox: View
        AppHost.idleUntil("the checklist's items") {
            // The "View list" tap, until the checklist has opened
            if (AppHost.fragments(activity.supportFragmentManager).none { it is WelcomeChecklistFragment })
                main.requireView().findViewById<View>(R.id.viewListButton).performClick()
            AppHost.fragments(activity.supportFragmentManager).filterIsInstance<WelcomeChecklistFragment>().firstOrNull { it.isResumed }
                ?.view?.findViewById<View>(R.id.checkbox_icon)?.also { checkbox = it } != null
        }
        checkbox.performClick()

        AppHost.idleUntil("the item's progress") { AppHost.requests.any { it.path!!.startsWith("/api/v1/networks/7/spaces/7/welcome_checklist_item_progress") } }
        val sent = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/spaces/7/welcome_checklist_item_progress") }
        assertEquals("PATCH", sent.method)
        assertTrue(sent.body.readUtf8().let { it.contains("\"targetable_id\":5") && it.contains("\"completed\":true") })
    }
}
