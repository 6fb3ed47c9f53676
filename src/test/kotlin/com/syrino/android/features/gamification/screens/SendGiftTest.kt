/*
 * Walks the member list to another member's profile preview and sends a gift, then reads the
 * recorded send_gift request to check the recipient and the gift.
 */
package com.syrino.android.features.gamification.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The community's Members (in the spaces drawer): a member taps another member, taps Recognize in the profile preview, picks a gift and sends it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp") // the phone the device stand-in is (the screen height picks the profile preview)
class SendGiftTest
{
    @Test
    fun sendGiftFromTheProfilePreview()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_all_members"] = """{"items":[{"id":99,"full_name":"Bob Other"},{"id":100,"full_name":"Cy Third"}]}"""
        AppHost.routes["api/v1/networks/7/gift_definitions"] = """{"items":[{"id":3,"name":"Star","cost_in_points":5}]}"""
        AppHost.routes["api/v1/networks/7/members/99/member"] = """{"id":99,"full_name":"Bob Other","first_name":"Bob"}"""
        // A balance of 20 covers Star's cost of 5, and the screen shows it as the text awaited
        // below.
        AppHost.routes["api/v1/networks/7/current_user_gamification_summary"] = """{"points_balance":20}"""
        AppHost.openDrawer("""{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"gamification_points":true},""" +
            """"navigation_tabs":[{"id":70,"feature":"feed","position":0},{"id":71,"feature":"member_list","position":1,"name":"Members"}]}""")

        Device.tap("Members")
        Device.tap("Bob Other")
        Device.tap("Recognize")
        Device.waitFor("20 points available")
        Device.tap("Star")
        // The second Recognize, on the gift picker, is the one that sends.
        Device.tap("Recognize")
        AppHost.idleUntil("the gift request") { AppHost.requests.any { it.path == "/api/v1/networks/7/send_gift" } }
        // Taken after the wait above, so at least one such request exists.
        val sent = AppHost.requests.first { it.path == "/api/v1/networks/7/send_gift" }
        val body = com.google.gson.JsonParser.parseString(sent.body.readUtf8()).asJsonObject
        // 99 is Bob Other and 3 is Star, so a gift to anyone else or of another kind fails here.
        assertTrue(body.toString(), sent.method == "POST" && body["user_id"].asLong == 99L && body["gift_definition_id"].asLong == 3L)
        Device.waitFor("Gift sent")
    }
}
