package com.syrino.android.features.feed.components.polls

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.SeekBar
import com.syrino.android.R
import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A percentage poll in the feed takes the member's answer from its slider. Apart from [AnswerPollTest]: a feed page that
 * a case there still waits for when it ends would be answered into this case's feed.
 */
@RunWith(RobolectricTestRunner::class)
class AnswerPercentagePollTest
{
    /** A member drags the slider of a percentage poll and lets go of it: the percentage where it was let go goes to the server as the answer. */
    @Test
    fun releasedPercentageSliderIsSentAsTheAnswer()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] = """{"items":[{"id":"feed-3","post":{"id":59,"feed_id":"feed-3","type":"poll",""" +
            """"poll_type":"percentage","title":"How sure are you?","space_id":7,"status":"posted","choices":[{"id":"1","text":"","value":0,"tally":0}]}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] = """{"items":[],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/posts/59/answer_poll"] = """{"id":902,"choice_id":"1","value":60}"""
        AppHost.routes["api/v1/networks/7/posts/59/post"] = """{"id":59,"feed_id":"feed-3","type":"poll","poll_type":"percentage","title":"How sure are you?",""" +
            """"space_id":7,"status":"posted","choices":[{"id":"1","text":"","value":60,"tally":1}]}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)

        Device.waitFor("How sure are you?")
        val bar = AppHost.views<SeekBar>().single { it.id == R.id.percentageBar && it.isShown && it.isEnabled }
        // A finger goes down at a fifth of the slider, drags it to three fifths and lets go there
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0.2f, MotionEvent.ACTION_MOVE to 0.4f, MotionEvent.ACTION_MOVE to 0.6f, MotionEvent.ACTION_UP to 0.6f).forEach { (action, at) ->
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, bar.width * at, bar.height / 2f, 0)
            bar.dispatchTouchEvent(event)
            event.recycle()
            AppHost.idle()
        }
        AppHost.idleUntil("the answer") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/posts/59/answer_poll") } }

        val request = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/posts/59/answer_poll") }
        assertEquals(60, JSONObject(request.body.readUtf8()).getInt("value"))
    }
}
