package com.syrino.android.features.feed.screens

import com.syrino.android.app.navigation.commands.NavigateToPostCreation
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.testing.AppHost
import com.syrino.android.ui.views.SelfBalancingTitleLayout
import com.syrino.android.utils.sendNavigationCommand
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the tabs, the composer opens for the community space; the member types a post and sends it. */
@RunWith(RobolectricTestRunner::class)
class CreatePostTest
{
    @Test
    fun typedPostIsSentToTheCommunity()
    {
        AppHost.routes["api/v1/networks/7/post"] = """{"id":99,"post_text":"Hello community"}"""
        val activity = AppHost.launchSignedIn()
        sendNavigationCommand(NavigateToPostCreation(DraftQuickPost.createForSpace(Tag.create())))
        AppHost.idleUntil("the composer") { AppHost.fragments(activity.supportFragmentManager).any { it is PostFragment && it.isResumed } }
        val composer = AppHost.fragments(activity.supportFragmentManager).filterIsInstance<PostFragment>().single()

        composer.composerComponent.contentEditText.setText("Hello community")
        // the send icon: the title's first right item
        (composer.titleComponent.rootView as SelfBalancingTitleLayout).rightGroup.getChildAt(0).performClick()
        AppHost.idleUntil("the post request") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/post") } }

        val request = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/post") }
        val body = JSONObject(request.body.readUtf8())
        assertEquals("Hello community", body.getString("text"))
        assertEquals("tip", body.getString("type"))
    }
}
