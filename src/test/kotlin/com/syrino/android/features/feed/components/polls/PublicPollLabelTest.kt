package com.syrino.android.features.feed.components.polls

import com.syrino.android.testing.AppHost
import com.syrino.android.ui.views.IconWithTextView
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A poll with public answers in the feed (in its own class: a feed that showed an unanswered poll leaves the next one loading). */
@RunWith(RobolectricTestRunner::class)
class PublicPollLabelTest
{
    /** The poll's public label shows its icon first, then the text past the gap. */
    @Test
    fun publicPollLabelShowsTextAfterItsIcon()
    {
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed?page=1"] = """{"items":[{"id":"feed-1","post":{"id":59,"feed_id":"feed-1","type":"poll",""" +
            """"poll_type":"percentage","title":"How sure are you?","space_id":7,"status":"posted","are_answers_public":true,"choices":[{"id":"1","text":"","value":0,"tally":0}]}}],"total_count":1}"""
        AppHost.routes["api/v1/networks/7/spaces/7/space_feed"] = """{"items":[],"total_count":1}"""
        AppHost.launchSignedIn(AppHost.NETWORK_WITH_FEED)

        Device.waitFor("PUBLIC POLL")
        val label = AppHost.views<IconWithTextView>().first { it.getText() == "PUBLIC POLL" }
        AppHost.idleUntil("the label's layout") { label.iconView.width > 0 }
        assertTrue(label.textView.left > label.iconView.right)
    }
}
