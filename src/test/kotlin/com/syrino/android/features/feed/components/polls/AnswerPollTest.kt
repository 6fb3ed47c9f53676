package com.syrino.android.features.feed.components.polls

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.testing.AppHost
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member opens a poll post and taps a choice; the answer goes to the server. */
@RunWith(RobolectricTestRunner::class)
class AnswerPollTest
{
    @Test
    fun tappedChoiceIsSentAsTheAnswer()
    {
        AppHost.routes["api/v1/networks/7/posts/57/post"] =
            """{"id":57,"type":"poll","poll_type":"list","title":"Coffee or tea?","choices":[{"id":"1","text":"Coffee"},{"id":"2","text":"Tea"}]}"""
        val activity = AppHost.launchSignedIn()
        AppHost.openLink("syrino://spaces/7/posts/57")
        AppHost.idleUntil("the poll on screen") { AppHost.top().findViewById<View>(R.id.poll_choice_2)?.isShown == true }
        AppHost.idleUntil("the choices' texts") { AppHost.textViews(AppHost.top().findViewById(R.id.poll_choice_2)).any { it.text.toString() == "Tea" } }

        AppHost.top().findViewById<View>(R.id.poll_choice_2).performClick()
        AppHost.idleUntil("the answer request") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/posts/57/answer_poll") } }

        val request = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/posts/57/answer_poll") }
        assertEquals("2", JSONObject(request.body.readUtf8()).getString("choice_id"))
    }
}
