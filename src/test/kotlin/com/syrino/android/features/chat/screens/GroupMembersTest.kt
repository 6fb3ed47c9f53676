/*
 * Drives the app through Robolectric against canned replies in AppHost.routes, keyed by request
 * path, then checks the requests the app sent through AppHost.requests and AppHost.paths. Every
 * route is registered before launchSignedIn, so the app finds them on its first loads. Device
 * finds views by their shown text or description, and AppHost.idleUntil waits on a condition named
 * by its first argument. The add is checked by its exact body, and the removal by its DELETE and
 * by Bo's name leaving the screen.
 */
package com.syrino.android.features.chat.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** In a group's settings, Add member adds a picked member (listed then); a member's remove, confirmed, removes them. */
@RunWith(RobolectricTestRunner::class)
class GroupMembersTest
{
    @Test
    fun addedMemberIsListedAndRemovedMemberIsGone()
    {
        AppHost.routes["api/v1/networks/7/spaces/6/space_all_members"] =
            """{"items":[{"id":51,"first_name":"Mara","full_name":"Mara Holt"},{"id":52,"first_name":"Bo","full_name":"Bo Partner"}],"total_count":2}"""
        // Ivo, id 62, is the only member listed for space 7, so he is the one member the picker
        // can offer; his id is the one the add request must carry.
        AppHost.routes["api/v1/networks/7/spaces/7/space_all_members"] =
            """{"items":[{"id":62,"first_name":"Ivo","last_name":"Lind","full_name":"Ivo Lind","enabled_features":{"private_chat":true}}],"total_count":1}"""
        // The add and remove endpoints both answer with the conversation itself and not a new
        // member list.
        AppHost.routes["api/v1/networks/7/conversations/6/add_conversation_members"] = """{"id":6,"type":"private","title":"Book Talk"}"""
        AppHost.routes["api/v1/networks/7/conversations/6/conversation_members"] = """{"id":6,"type":"private","title":"Book Talk"}"""
        AppHost.routes["api/v1/networks/7/conversations/6/messages"] =
            """{"items":[{"id":910,"conversation_id":6,"html_text":"Which book next?","user":{"id":51,"full_name":"Mara Holt"}}]}"""
        AppHost.routes["api/v1/networks/7/conversations/"] = "{}"
        // One group, member_count 3, whose users include the signed-in member 42 along with Mara
        // and Bo.
        AppHost.routes["api/v1/networks/7/conversations"] =
            """{"items":[{"id":6,"type":"private","title":"Book Talk","channel_name":"private-conversation-6","member_count":3,
                "users":[{"id":42,"full_name":"Ada Member"},{"id":51,"full_name":"Mara Holt"},{"id":52,"full_name":"Bo Partner"}]}]}"""
        AppHost.routes["api/v1/networks/7/current_user?bypass_cache=false"] =
            """{"id":42,"first_name":"Ada","has_network_membership":true,"is_member":true,"enabled_features":{"private_chat":true}}"""
        // The network turns on private chat and the group add/remove flag, and the user passed
        // here is the same id 42 that current_user returns.
        AppHost.launchSignedIn(
            """{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"private_chat":true,"group_chat_add_remove:alpha":true}}""",
            user = """{"id":42,"first_name":"Ada","last_name":"Member","name":"Ada Member","has_network_membership":true,"is_member":true,"enabled_features":{"private_chat":true}}""")
        Device.tap("Chat Bottom Tab")
        Device.waitFor("Book Talk")
        Device.tap("Book Talk")
        Device.waitFor("Which book next?")
        Device.tap("More options")
        // the members card is below the fold on the test's screen
        Device.scroll("Bo Partner")
        Device.tap("Add member")
        Device.waitFor("Ivo Lind")
        Device.tap("Ivo Lind")
        Device.tap("Next")
        // The confirming screen's button has the same "Add member" label as the one that opened
        // the picker, so the label is tapped a second time.
        Device.tap("Add member")
        AppHost.idleUntil("the add") { "POST /api/v1/networks/7/conversations/6/add_conversation_members" in AppHost.paths() }
        // single throws unless exactly one request hit add_conversation_members, so a repeated or
        // missing add fails here, before the body is compared with [62].
        assertEquals("""{"user_ids":[62]}""", AppHost.requests.single { it.path!!.endsWith("/add_conversation_members") }.body.readUtf8())
        Device.back()
        // Back in the settings, Ivo can be scrolled to, which shows the added member is now
        // listed.
        Device.scroll("Ivo Lind")
        Device.tap("Remove Bo Partner from group")
        Device.tap("Remove Bo Partner from group")
        Device.tap("Remove")
        AppHost.idleUntil("the removal") { "DELETE /api/v1/networks/7/conversations/6/conversation_members" in AppHost.paths() }
        // Waits until no shown text contains Bo's name at all, not only until the DELETE was sent.
        AppHost.idleUntil("Bo gone from the members") { Device.texts().none { "Bo Partner" in it } }
    }
}
