package com.syrino.android.features.invite.screens

import android.content.ClipboardManager
import android.content.Intent
import com.syrino.android.R
import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Drawer → settings → Invite friends: the invite screen shows the member's referral link, Copy link puts it on the
 * clipboard, sharing sends a message with the link, and the magic-link screen (its title, its field's hint) sends a
 * sign-in link to the address typed.
 */
@RunWith(RobolectricTestRunner::class)
// A phone's height, as the start command's: the invite screen's share button is below the default test screen's edge
@Config(qualifiers = "w360dp-h740dp")
class InvitePeopleTest
{
    @Test
    fun inviteFriendsShowsCopiesAndSharesTheReferralLink()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/referral_link"] = """{"referral_link":"https://test.example/r/ada"}"""
        AppHost.openDrawer(detail = AppHost.NETWORK_WITH_FEED.dropLast(1) + ""","enabled_features":{"member_invites":true}}""")
        val app = RuntimeEnvironment.getApplication()
        Device.tap(app.getString(R.string.pinned_7f130957))
        Device.scroll("Invite friends")
        Device.tap("Invite friends")
        Device.waitFor("https://test.example/r/ada")
        assertEquals(7L, AppHost.fragments(AppHost.activity.supportFragmentManager).filterIsInstance<InviteFragment>().single().spaceId)

        Device.tap("Copy link")
        assertEquals("https://test.example/r/ada", app.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text)

        Device.tap("Invite via another app")
        val chooser = Device.outsideIntents.last()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Join me here: https://test.example/r/ada",
            chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))

        Device.tap("Invite with a magic link")
        // the magic-link screen is on top: its own window shows its title
        AppHost.idleUntil("the magic-link screen's title") { "Invite with a magic link" in Device.texts().first() }
        Device.type("Email a sign-in link", "bea@example.com")
        Device.tap("Send")
        AppHost.idleUntil("the magic link request") { "POST /api/v1/networks/7/send_magic_link_email" in AppHost.paths() }
        val request = AppHost.requests.last { it.path!!.endsWith("/send_magic_link_email") }
        assertEquals("bea@example.com", JSONObject(request.body.clone().readUtf8()).getString("email"))
    }
}
