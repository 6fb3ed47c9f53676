/*
 * Models a poll post as a feed card, built on PostCard. A single ChoicesEntity is filled from the
 * post's choices at construction and refilled in place on each feed update and after an answer, so
 * responseCount always follows the last load. Answering a poll makes two network calls in a row.
 * It posts the choice, refetches the post, reloads the choices, and only then hands onSuccess to a
 * DispatchAction; a failure in either call goes to onError. The companion's create picks the
 * concrete subclass from the post's poll type string, and subclasses supply only the two colors.
 */
package com.syrino.android.features.feed.models

import android.content.Context
import app.actions2.DispatchAction
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.ChoicesEntity
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextComponent
import timber.log.Timber

abstract class PollCard(feedData: FeedData) : PostCard(feedData)
{
    val areAnswersPublic: Boolean get() = this.post.areAnswersPublic

    /**
     * The val is never replaced; later updates call initialize on this same instance, so holders
     * of the reference see the new tallies.
     */
    val choices = ChoicesEntity()
        .also { it.initialize(this.post.choices) }

    val pollType: String get() = this.post.pollType

    /**
     * Computed on each read from the choices, so it changes whenever initialize or updateChoice
     * alters them.
     */
    val responseCount: Int get() = this.choices.totalTally

    override fun onFeedDataUpdated()
    {
        super.onFeedDataUpdated()
        // Refills the choices from the post so tallies match the new feed data.
        this.choices.initialize(this.post.choices)
    }

    abstract val backgroundColor: MNColor

    abstract val foregroundColor: MNColor

    override val contextTheme: ThemeData get() = this.owningSpaceTag.overrideTheme

    /**
     * Editing is open to hosts, moderators and the post's creator.
     */
    override val canCurrentUserEdit: Boolean get() = this.isHostOrModeratorOrCreator

    /**
     * Changes one choice locally, with no refetch from the server.
     */
    fun updateChoice(choice: ChoiceData) = this.choices.updateChoice(choice)

    /**
     * None of the subclasses here override this, so setupPollInfoText takes the THEME branch and
     * uses textOnButtonColor.
     */
    override val contrastStyle: ContrastStyle get() = ContrastStyle.THEME

    /**
     * Uses black_alpha20 on a light button color and black_alpha50 otherwise.
     */
    fun getPollSelectorBackgroundColor(context: Context): MNColor =
        if (contextTheme.isButtonColorLight(context))
            MNColor.black_alpha20
        else
            MNColor.black_alpha50

    fun setupPollInfoText(component: TextComponent, isDetailMode: Boolean)
    {
        component.withDefaultHorizontalMargins()
        component.withTopMarginRes(2131166424)

        component.model.apply {
            styleResourceId = R.style.MNT_TextStyle_CaptionSemiBold
            color = when (contrastStyle)
            {
                ContrastStyle.ON_IMAGE -> MNColor.textPrimaryColor
                ContrastStyle.THEME    -> contextTheme.textOnButtonColor
                ContrastStyle.DEFAULT  -> MNColor.textSecondaryColor
            }
            horizontalAnchor = HorizontalAlignment.CENTER
            maxLines = 1
            useEllipsisOverflow = true
            // The count is passed twice, once to pick the plural form and once as its format
            // argument. For example, 3 responses gives the plural text for 3, then a space, then
            // the location and date text.
            text = MNString
                .fromPluralStringRes(R.plurals.response_count, this@PollCard.responseCount, this@PollCard.responseCount)
                .append(" ")
                .append(this@PollCard.buildLocationAndDateText(isDetailMode, component.viewContext))
        }
    }

    fun answerPoll(
        handler: SubscriptionHandler,
        choice: ChoiceBodyData,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        // The event is sent before the request, so it is logged even when answering fails.
        LegacyAnalytics.sendGAEvent("user_content_interaction", "create_answer", postId.toString())
        // On success the poll is reloaded, not updated locally, and onSuccess runs only after the
        // fresh choices are in place.
        NetworkPresenter.answerPoll(
            handler,
            postId,
            choice,
            { answer ->
                // Reload the post so the choice tallies reflect the new answer
                NetworkPresenter.getPost(
                    handler,
                    postId,
                    onSuccess = { postData: PostData ->
                        this.choices.initialize(postData.choices)
                        // The answer is stored on the member, so the poll redraws with its results (DispatchAction 20).
                        DispatchAction(this, answer, 20, onSuccess).run()
                    },
                    onError = onError
                )
            },
            onError
        )
    }

    /** Logs a failed answer and redraws the card, so it shows the poll unanswered again. */
    fun onPollAnswerFailed(choiceIndex: Int)
    {
        Timber.w("Answering poll $postId with choice $choiceIndex failed")
        notifyChange()
    }

    /** Opens the list of members who answered, for polls with public answers. */
    fun showPollResponses()
    {
        PublicAnswerersFragment.create(this).show()
    }

    companion object
    {
        // JvmOverloads gives Java callers a no-argument empty() that uses a new FeedData.
        @JvmStatic
        @JvmOverloads
        fun empty(feedData: FeedData = FeedData()): PollCard = object : PollCard(feedData)
        {
            override val backgroundColor: MNColor get() = contextTheme.buttonColor

            override val foregroundColor: MNColor get() = contextTheme.textOnButtonColor
        }

        // Maps "percentage", "list" and "continuous" to their card classes. Any other value,
        // including an empty one, is logged and gets an empty card that still wraps the given feed
        // data, so callers always get a PollCard back.
        fun create(feedData: FeedData): PollCard = when (feedData.post.pollType)
        {
            "percentage" -> PollPercentageCard(feedData)
            "list"       -> PollMultipleChoiceCard(feedData)
            "continuous" -> PollHotColdCard(feedData)

            else         ->
            {
                Timber.d("Invalid Poll passed in create(): ID: '${feedData.id}', poll type: '${feedData.post.pollType}'")
                empty(feedData)
            }
        }
    }
}
