package com.syrino.android.features.settings.fragments

import android.view.View
import com.syrino.android.R
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.testing.AppHost
import com.syrino.android.ui.dialogs.LoadingDialog
import device.Device
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In a community whose server answer has support on, the spaces drawer's settings → support → Support registers the member with the help
 * messenger (Intercom) first, under the loading dialog (with support off it opens the help page instead). Intercom's
 * own server (the registered user the messenger needs) is out of reach in a test, so the test ends there.
 */
@RunWith(RobolectricTestRunner::class)
class ContactSupportTest
{
    @Test
    fun supportStartsTheMessengerRegistration()
    {
        val activity = AppHost.launchSignedIn(
            """{"id":7,"name":"Test Community","subdomain":"test","support_enabled":true,"navigation_tabs":[{"id":70,"feature":"feed","position":0}]}""")
        fun loading() = AppHost.fragments(activity.supportFragmentManager).any { it is LoadingDialog.LoadingDialogFragment && it.isResumed }
        AppHost.idleUntil("the feed") { AppHost.shown().any { it is GlobalFeedFragment } }
        Device.back()
        val settings = activity.getString(R.string.pinned_7f130957)
        Device.waitFor(settings)
        Device.tap(settings)
        AppHost.idle(1000)
        AppHost.clickText(AppHost.dialogView(activity), "Support")
        AppHost.idle(1000)
        // the support screen's title and its Support row both read "Support"; the row is the last
        val row = AppHost.textViews(AppHost.dialogView(activity)).last { it.text.toString() == "Support" }
        assertFalse(loading())
        AppHost.tap(generateSequence<View>(row) { it.parent as? View }.first { it.isClickable })
        AppHost.idleUntil("the loading dialog of the registration") { loading() }
    }
}
