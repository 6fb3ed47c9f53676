package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the spaces drawer a member opens their settings, taps Edit profile, writes a mini bio, picks a dropdown field's answer, writes a long-text field (Done) and saves them. */
@RunWith(RobolectricTestRunner::class)
class EditMyProfileTest
{
    @Test
    fun editMiniBioAndSave()
    {
        AppHost.routes["api/v1/networks/7/members/42/custom_fields"] =
            """{"items":[{"id":8,"title":"Favourite crop","custom_field_response_type":"dropdown_single_select","segments":[]},""" +
            """{"id":9,"title":"Garden story","custom_field_response_type":"long_text","max_characters":500}],"total_count":2}"""
        AppHost.routes["api/v1/networks/7/custom_fields/8/custom_field_segments"] =
            """{"items":[{"id":81,"title":"Tomatoes"},{"id":82,"title":"Beans"}],"total_count":2}"""
        val activity = AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)
        AppHost.idleUntil("the feed") { AppHost.shown().any { it is GlobalFeedFragment } }
        Device.back()
        val settings = activity.getString(R.string.pinned_7f130957)
        Device.waitFor(settings)
        Device.tap(settings)
        // below the fold on the test's screen
        Device.scroll("Edit profile")
        Device.tap("Edit profile")
        Device.waitFor("A line about you")
        Device.type("A line about you", "Gardener and chess player")
        Device.tap("Show more")
        Device.waitFor("Favourite crop")
        Device.tap("Edit")
        Device.waitFor("Beans")
        Device.tap("Beans")
        Device.waitFor("Favourite crop")
        // the long-text field's own screen: its text (the count of characters left beside it), then Done
        val done = activity.getString(R.string.pinned_7f130275)
        Device.tap("Edit", 1)
        Device.waitFor(done)
        Device.type("500", "Beans by the fence")
        Device.tap(done)
        Device.waitFor("Beans by the fence")
        Device.tap("Save")

        AppHost.idleUntil("the save request") { "PATCH /api/v1/networks/7/user" in AppHost.paths() }
        val save = AppHost.requests.single { it.method == "PATCH" && it.path == "/api/v1/networks/7/user" }
        val body = com.google.gson.JsonParser.parseString(save.body.readUtf8()).asJsonObject
        assertEquals("Gardener and chess player", body["short_bio"].asString)
        assertEquals(42L, body["id"].asLong)
        assertEquals("""[{"id":8,"segments":[{"id":82}]},{"id":9,"answer":{"text":"Beans by the fence"}}]""", body["custom_fields"].toString())
        // saved, the editor closes back to the settings
        AppHost.idleUntil("the settings again") { Device.texts().last().let { "Edit profile" in it && "A line about you" !in it } }
    }
}
