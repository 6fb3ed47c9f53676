/*
 * Poll model that adds a community average and the feed host.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.data.json.ChoiceData
import com.syrino.android.features.feed.shared.FeedScreenHost
import kotlin.math.roundToInt

class PollPercentageModel : PollModel<PollPercentageModel>()
{
    /**
     * Gives the tally-weighted mean of choice values. For example, value 20 with tally 1 and value
     * 80 with tally 3 give 260 / 4 = 65. It is 0 when there are no votes.
     */
    val communityAveragePercentage : Int
        get()
        {
            var totalScore = 0
            choices.forEach { choice: ChoiceData -> totalScore += choice.tally * choice.value }
            if (totalVoteCount <= 0) return 0
            return (totalScore.toFloat() / totalVoteCount).roundToInt()
        }

    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY
}
