package com.syrino.android.features.feed.components.polls

import android.view.View
import com.syrino.android.R
import com.syrino.android.testing.AppHost
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member taps a choice of a poll in the feed; the answer goes to the server and the card shows the tallies of the refetched post. */
@RunWith(RobolectricTestRunner::class)
class AnswerPollTest
{
    private val poll = """{"id":57,"feed_id":"feed-1","type":"poll","poll_type":"list","title":"Coffee or tea?","space_id":7,"status":"posted","choices":[""" +
        """{"id":"1","text":"Coffee","value":1,"tally":%d},{"id":"2","text":"Tea","value":2,"tally":%d}]}"""

    /** The feed shows the poll; a tapped choice goes to the server as the answer and the card shows [tallies] of the refetched post. */
    private fun answerTea(network: String, tallies: String)
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] = """{"items":[{"id":"feed-1","post":${poll.format(0, 0)}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] = """{"items":[],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/posts/57/answer_poll"] = """{"id":900,"choice_id":"2","value":2}"""
        AppHost.routes["api/v1/networks/7/posts/57/post"] = poll.format(3, 5)
        AppHost.launchSignedIn(network)

        Device.waitFor("Tea")
        Device.tap("Tea")
        Device.waitFor(tallies)

        val request = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/posts/57/answer_poll") }
        assertEquals("2", JSONObject(request.body.readUtf8()).getString("choice_id"))
    }

    /** With the community's compose feed on, the poll card draws its question, choices and vote count. */
    @Test
    fun composeFeedPollTakesTheVote()
    {
        answerTea("""{"id":7,"name":"Test Community","subdomain":"test","enabled_features":{"android_compose_feed:general":true},"navigation_tabs":[{"id":70,"feature":"feed","position":0}]}""", "8 votes")
        assertTrue(Device.texts().first().contains("Coffee or tea?"))
    }

    @Test
    fun tappedChoiceIsSentAsTheAnswer()
    {
        answerTea(AppHost.NETWORK_WITH_FEED, "8 responses")
        // The vote bars take the tallies' shares of their rows: 3 of 8 (37%) for coffee, 5 of 8 (62%) for tea
        fun bars() = AppHost.views<View>().filter { it.id == R.id.poll_vote_progress_bar && it.isShown && it.width > 0 }
        AppHost.idleUntil("the vote bars") { bars().size == 2 }
        val bars = bars()
        assertEquals(listOf(37, 62).map { (bars[0].parent as View).width * it / 100 }, bars.map { it.width })
    }

    /** A percentage poll that the member answered shows their answer and the community's; with no tallies counted yet the community's is 0. */
    @Test
    fun answeredPercentagePollWithNoTalliesShowsTheResults()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] = """{"items":[{"id":"feed-1","post":{"id":58,"feed_id":"feed-1","type":"poll",""" +
            """"poll_type":"percentage","title":"How sure are you?","space_id":7,"status":"posted","choices":[{"id":"1","text":"","value":0,"tally":0}]}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] = """{"items":[],"total_count":1}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED, user = AppHost.USER.dropLast(1) + ""","answered_post_ids":[{"post_id":58,"choice_id":"1","value":60}]}""")

        Device.waitFor("How sure are you?")
        AppHost.idleUntil("the results") { Device.texts().first().let { "YOU" in it && "COMMUNITY" in it && "60" in it } }
    }
}
