package com.syrino.android.features.settings.fragments

import android.content.Intent
import com.syrino.android.R
import com.syrino.android.testing.AppHost
import com.syrino.android.ui.dialogs.LoadingDialog
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In a community whose server answer has support on, the spaces drawer's settings → Support → Contact us (and Support)
 * registers the member with the help messenger (Intercom) first, under the loading dialog. Intercom's own server is out
 * of reach in a test, so the registration fails: the loading dialog closes and the report-problem page opens instead.
 */
@RunWith(RobolectricTestRunner::class)
class ContactSupportTest
{
    @Test
    fun contactUsRegistersWithTheMessengerFirst()
    {
        val network = """{"id":7,"name":"Test Community","subdomain":"test","support_enabled":true,"navigation_tabs":[{"id":70,"feature":"feed","position":0}]}"""
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[$network],"report_problem_link":"https://help.example.com/report",""" +
            """"intercom_app_id":"tst0app1","intercom_api_key":"android_sdk-0123456789abcdef0123456789abcdef01234567"}"""
        AppHost.routes["api/v1/networks/7/network_detail"] = network
        AppHost.routes["api/v1/networks/7/user"] = AppHost.USER
        AppHost.routes["api/v1/networks/7/current_user"] = AppHost.USER
        Device.keepSignIn(AppHost.NETWORK_ID)
        val activity = AppHost.launch()
        fun loading() = AppHost.fragments(activity.supportFragmentManager).any { it is LoadingDialog.LoadingDialogFragment && it.isResumed }
        Device.waitFor("Home")
        Device.back()
        Device.tap(activity.getString(R.string.pinned_7f130957))
        Device.tap("Support")
        Device.tap("Contact us")
        AppHost.idleUntil("the loading dialog of the registration") { loading() }
        AppHost.idleUntil("the registration to fail") { !loading() }
        val page = Device.outsideIntents.single()
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://help.example.com/report", page.dataString)

        // the support screen's title and its Support row both read "Support"; the row is the second
        Device.tap("Support", 1)
        AppHost.idleUntil("the loading dialog of the registration") { loading() }
    }
}
