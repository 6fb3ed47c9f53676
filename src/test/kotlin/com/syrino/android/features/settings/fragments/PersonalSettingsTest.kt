/*
 * Opens the drawer, taps the settings row by its string resource, and waits for
 * SettingsRootFragment to resume inside the full-screen dialog. All later text lookups search that
 * dialog's view. Tapping the email switch must save the user with a PATCH whose
 * notification_delivery entry "email" is true, and the frequency row then appears.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The spaces drawer's settings → Notifications → switch email notifications on: the user is saved with email delivery on. */
@RunWith(RobolectricTestRunner::class)
class PersonalSettingsTest
{
    @Test
    fun switchingEmailNotificationsOnSavesTheUser()
    {
        AppHost.openDrawer()
        val activity = AppHost.activity
        Device.tap(activity.getString(R.string.pinned_7f130957))
        // The settings are a popup screen: they show in the full-screen dialog
        AppHost.idleUntil("the settings") { AppHost.fragments(activity.supportFragmentManager).any { it is SettingsRootFragment && it.isResumed } }
        // Text lookups below search this dialog view rather than the activity's window, because
        // the settings are drawn there.
        val root = AppHost.dialogView(activity)
        Device.tap("Notifications")
        AppHost.idleUntil("the email switch") { AppHost.textViews(root).any { it.text.toString() == "Email notifications" } }
        Device.tap("Email notifications")
        AppHost.idleUntil("the user's save") { AppHost.paths().contains("PATCH /api/v1/networks/7/user") }

        val body = JSONObject(AppHost.requests.single { it.method == "PATCH" && it.path == "/api/v1/networks/7/user" }.body.readUtf8())
        // Turns the JSON array into a list of objects so that single{} can pick the entry whose id
        // is "email"; it throws if that entry is missing or repeated.
        val delivery = body.getJSONArray("notification_delivery").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        // The saved body carries the user's id alongside the delivery list.
        assertEquals(42, body.getInt("id"))
        assertTrue(delivery.toString(), delivery.single { it.getString("id") == "email" }.getBoolean("value"))
        // The frequency choice shows only after the save, so its appearance is awaited last.
        AppHost.idleUntil("the email frequency choice") { AppHost.textViews(root).any { it.text.toString() == "Email frequency" } }
    }
}
