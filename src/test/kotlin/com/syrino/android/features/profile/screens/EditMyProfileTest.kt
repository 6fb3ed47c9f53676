package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.testing.AppHost
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member opens their own profile, taps Edit, writes a mini bio and saves it. */
@RunWith(RobolectricTestRunner::class)
class EditMyProfileTest
{
    @Test
    fun editMiniBioAndSave()
    {
        val activity = AppHost.launchSignedIn()
        NavigateToProfile().sendNavigationCommand()
        AppHost.idleUntil("my profile") { "Edit" in AppHost.composeTexts(activity) }

        AppHost.clickText(activity, "Edit")
        AppHost.idleUntil("the profile editor") { "A line about you" in AppHost.composeTexts(activity) }
        AppHost.typeText(activity, "A line about you", "Gardener and chess player")

        // The editor's title Save button runs this action
        val editor = AppHost.fragments(activity.supportFragmentManager).filterIsInstance<ProfileEditFragment>().single()
        ProfileEditAction(editor, 1).invoke()
        AppHost.idleUntil("the save request") { AppHost.requests.any { it.method == "PATCH" } }
        val save = AppHost.requests.first { it.method == "PATCH" }
        assertEquals("/api/v1/networks/7/user", save.path)
        val body = com.google.gson.JsonParser.parseString(save.body.readUtf8()).asJsonObject
        assertEquals("Gardener and chess player", body["short_bio"].asString)
        assertEquals(42L, body["id"].asLong)
    }
}
