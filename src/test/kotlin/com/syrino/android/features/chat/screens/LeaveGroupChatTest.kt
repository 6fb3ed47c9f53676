/*
 * Confirms leaving a group under Robolectric, against canned replies that are all registered
 * before launch. The test waits on each window in turn. The confirmation must be on screen before
 * the second Leave tap, and it then checks for the DELETE and for the full-screen dialog's
 * closing.
 */
package com.syrino.android.features.chat.screens

import com.syrino.android.testing.AppHost
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Leave a group chat: the member opens the group from the Chat tab, More options at its top opens the group's settings, and
 * Leave, confirmed, takes the member out of the group; the settings and the chat close, back to the Chat tab.
 */
@RunWith(RobolectricTestRunner::class)
class LeaveGroupChatTest
{
    @Test
    fun leavingClosesTheGroupsWindows()
    {
        val users = """[{"id":42,"full_name":"Ada Member"},{"id":51,"full_name":"Bo Partner"},{"id":52,"full_name":"Cy Friend"}]"""
        // After the change, the group's own reply lists only Bo and Cy with member_count 2,
        // without member 42.
        AppHost.routes["api/v1/networks/7/conversations/6/conversation_members"] =
            """{"id":6,"type":"private","title":"Book Talk","member_count":2,"users":[{"id":51,"full_name":"Bo Partner"},{"id":52,"full_name":"Cy Friend"}]}"""
        AppHost.routes["api/v1/networks/7/conversations/6/messages"] =
            """{"items":[{"id":910,"conversation_id":6,"html_text":"Which book next?","user":{"id":51,"full_name":"Bo Partner"}}]}"""
        AppHost.routes["api/v1/networks/7/conversations/"] = "{}"
        // Before leaving, the list entry holds all three users from the users value, member 42
        // among them, and member_count 3.
        AppHost.routes["api/v1/networks/7/conversations"] =
            """{"items":[{"id":6,"type":"private","title":"Book Talk","channel_name":"private-conversation-6","member_count":3,"users":$users}]}"""
        AppHost.routes["api/v1/networks/7/current_user?bypass_cache=false"] =
            """{"id":42,"first_name":"Ada","has_network_membership":true,"is_member":true,"enabled_features":{"private_chat":true}}"""
        AppHost.launchSignedIn(
            """{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"private_chat":true,"group_chat_add_remove:alpha":true}}""")
        Device.tap("Chat Bottom Tab")
        Device.waitFor("Book Talk")
        Device.tap("Book Talk")
        Device.waitFor("Which book next?")
        Device.tap("More options")
        Device.waitFor("Leave")
        Device.tap("Leave")
        // The confirmation shares the "Leave" label, so the second tap must wait until at least
        // three windows are up; otherwise it could land before the confirmation exists.
        AppHost.idleUntil("the confirmation") { Device.windows().size >= 3 }
        Device.tap("Leave")
        AppHost.idleUntil("the leave") { "DELETE /api/v1/networks/7/conversations/6/conversation_members" in AppHost.paths() }
        // FullScreenContainerDialog no longer showing stands for the settings and the chat having
        // both closed.
        AppHost.idleUntil("the group's windows closed") { !FullScreenContainerDialog.isShowing() }
    }
}
