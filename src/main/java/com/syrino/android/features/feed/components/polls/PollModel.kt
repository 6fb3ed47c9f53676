/*
 * Holds the state a poll view reads, filled from a PollCard by populateFromCardModel. That state
 * is the card, the current user's stored answer for its post, the foreground colour, a copy of the
 * choices and the total tally. The self type M lets populateFromCardModel return the subclass, so
 * callers can chain on it. Vote state, percentages and the user's choice are all derived from
 * these fields, so they follow the last populate call.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.UserPollData
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.util.Collections

open class PollModel<M: PollModel<M>> : BaseComponentModel<M>() {
    /**
     * Set only by populateFromCardModel. shouldShowLeftAvatar reads it once the user has answered,
     * so populate must run before that call.
     */
    lateinit var cardModel: PollCard
        private set
    var foregroundColor: MNColor = Network.current().theme.textOnButtonColor
        private set
    var choices: List<ChoiceData> = mutableListOf()
    var totalVoteCount = 0
    private var userPoll: UserPollData = UserPollData()

    open fun populateFromCardModel(cardModel: PollCard): M {
        this.cardModel = cardModel
        // Read from the current user on every populate, keyed by the card's postId.
        userPoll = User.current().getPollAnswer(cardModel.postId)
        foregroundColor = cardModel.foregroundColor
        // Copied, so reassigning or changing choices leaves the card's list alone.
        choices = cardModel.choices.rawDataList.toMutableList()
        totalVoteCount = cardModel.choices.totalTally
        @Suppress("UNCHECKED_CAST")
        return this as M
    }

    /**
     * Results are shown once the user has a stored, non-empty answer for this poll.
     */
    fun shouldShowDetail(): Boolean {
        return !userPoll.isEmpty()
    }

    /** True once the current user has answered this poll. */
    fun hasUserVoted(): Boolean = shouldShowDetail()

    /** The poll takes input while it is enabled and no vote of this user is being sent. */
    fun isPollEnabled(): Boolean = isEnabled && !isBusy

    /**
     * True only for the row the user picked, only after voting, and only when answers are not
     * public.
     */
    fun shouldShowLeftAvatar(choiceId: String?): Boolean {
        return shouldShowDetail() && choiceId == userPoll.choiceId && !cardModel.areAnswersPublic
    }

    //region Getters
    val backgroundColor: MNColor
        get() = Network.current().theme.textOnButtonColor

    /**
     * Read-only view over choices. A new list assigned to choices is seen on the next read.
     */
    val choicesList: List<ChoiceData>
        get() = Collections.unmodifiableList(choices)

    val userChoiceId: String
        get() = userPoll.choiceId

    val userChoiceValue: Int
        get() = userPoll.value.toInt()

    /**
     * Whole percent, rounded down. A tally of 1 out of 3 votes gives 33. With no votes, every
     * choice gives 0.
     */
    fun getVotePercentage(choiceData: ChoiceData): Int {
        return when {
            totalVoteCount > 0 -> choiceData.tally * 100 / totalVoteCount
            else -> 0
        }
    }
    //endregion
}
