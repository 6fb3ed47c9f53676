package com.syrino.android.features.feed.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A space's host writes a post in the space and sends it: the app tells how many members the post notifies, the host
 * chooses to notify them, and the post goes out with notify_all_members.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotifyAllMembersTest
{
    @Test
    fun aHostSeesHowManyMembersAPostNotifiesAndNotifiesThem()
    {
        AppHost.routes["api/v1/networks/7/spaces/21/notify_all_count"] = """{"count":12}"""
        AppHost.routes["api/v1/networks/7/post"] = """{"id":99,"type":"tip","text":"Hello garden","space_id":21}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] = """{"items":[],"total_count":0}"""
        AppHost.routes["api/v1/networks/7/tags"] = """{"items":[{"id":21,"type":"SolmeBex","name":"Garden Club"}],"total_count":1}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED, user = AppHost.USER.replace("}", ""","joined_solme_bex_ids":[21],"host_solme_bex_ids":[21]}"""))
        Device.tap("floating_action_button")
        Device.tap("Garden Club")
        Device.tap("Post")
        Device.type("Write something… Use @ to mention someone", "Hello garden")
        Device.tap("icon_image", 2)
        Device.waitFor("12 members will be notified")
        Device.tap("Notify all members")
        // the post's request, not its passing toast
        AppHost.idleUntil("the post request") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/post?") } }

        val body = JSONObject(AppHost.requests.single { it.path!!.startsWith("/api/v1/networks/7/post?") }.body.readUtf8())
        assertTrue(body.getBoolean("notify_all_members"))
    }
}
