/*
 * Routes the comment, post and event actions of PostDetailFragment to the fragment, its view
 * model, its card and app-wide helpers, with kind choosing the action. Kinds 0 to 3 expect a
 * Comment, kind 11 expects an RsvpResponse, and every other kind expects a String; a different
 * type fails the cast at the top of the branch. Some branches create further callbacks bound to
 * the same fragment. For example, kind 6 opens an emoji picker whose result comes back through
 * kind 9. Kinds 11, 12 and every kind above 12 cast fragment.card to EventCard.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.constants.PostCompletionStatus
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.presenters.utils.JsonConverter.deserializeInto
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.chat.fragments.ConversationCallback
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.enums.GamificationEntityType
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

/**
 * Callbacks of [PostDetailFragment]; [kind] selects which comment, post or event action runs.
 */
class PostDetailCallback(
    @JvmField val fragment: PostDetailFragment,
    @JvmField val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                value as Comment
                // The picker's choice goes to a CommentEmojiSelectionListener of kind 1, bound to
                // this comment and fragment.
                EmojiPickerDialog(
                    CommentEmojiSelectionListener(1, value, fragment)
                ).show()
            }
            1 -> {
                value as Comment
                DialogUtil.showCommentMoreDialog(
                    fragment.requireContext(),
                    fragment.card,
                    value,
                    CommentAction(value, fragment),
                    CommentAction(2, value, fragment),
                    CommentAction(3, value, fragment),
                    CommentEmojiSelectionListener(0, value, fragment)
                )
            }
            2 -> {
                value as Comment
                AppUtil.hideKeyboard()
                // The profile is opened for the comment's creator, with a gamification source of
                // type COMMENT and the comment's id.
                sendNavigationCommand(
                    NavigateToProfile(
                        value.creatorId,
                        bypassPreview = false,
                        gamificationSource = GamificationSource(GamificationEntityType.COMMENT, value.id)
                    )
                )
            }
            3 -> {
                value as Comment
                fragment.openCommentReplyThread(value)
            }
            4 -> {
                value as String
                // If the JSON does not parse into JSVideoSourceData, nothing is launched. The
                // video's result is delivered to a PostDetailConsumer of kind 7.
                deserializeInto(value, JSVideoSourceData::class.java)?.let { parsedValue ->
                    VideoManager.launchForResult(
                        fragment,
                        VideoSource.createFromCard(fragment.card, parsedValue),
                        PostDetailConsumer(fragment, 7)
                    )
                }
            }
            5 -> {
                value as String
                fragment.viewModel.onMarkComplete(value)
                // onMarkComplete runs for every card, but course progress is marked only for a
                // CourseItemCard, and only when fragment.course is non-null.
                if (fragment.card is CourseItemCard) {
                    fragment.course?.markProgress(fragment, fragment.card.postId, PostCompletionStatus.COMPLETED, PostDetailActionRunnable(fragment, 1), ConversationCallback(27))
                }
            }
            6 -> {
                value as String
                // The chosen value comes back through kind 9, which hands it to updateReactions2.
                EmojiPickerDialog(
                    PostDetailCallback(fragment, 9)
                ).show()
            }
            7 -> {
                value as String
                if (!fragment.card.owningSpaceTag.isMember) {
                    // The flag is true when the user lacks about-plan access. For users who are
                    // not limited members, the space must also not be joinable. For example, a
                    // regular user without access to a joinable space gets false, while a limited
                    // member in the same case gets true.
                    val spaceAboutPlan = if (User.current().isLimitedMember()) {
                        !fragment.card.owningSpaceTag.hasSpaceAboutPlanAccess
                    } else {
                        !fragment.card.owningSpaceTag.hasSpaceAboutPlanAccess &&
                                !fragment.card.owningSpaceTag.isJoinable
                    }
                    DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
                        fragment.card.owningSpaceTag.id,
                        fragment.card.owningSpaceTag.name,
                        fragment.card.owningSpaceTag.isAccessGated,
                        fragment.card.owningSpaceTag.isJoinable,
                        spaceAboutPlan,
                        { ComposableSingletonSupplier(2)() },
                        ConversationCallback(26)
                    )
                } else {
                    // Members skip the join dialog and start a comment directly.
                    fragment.startNewComment()
                }
            }
            8 -> {
                value as String
                fragment.card.toggleBookmark(
                    FragmentNavigator.subscriptionHandler,
                    PostDetailActionRunnable(fragment, 2),
                    ConversationCallback(29)
                )
            }
            9 -> {
                value as String
                fragment.updateReactions2(value)
            }
            10 -> {
                value as String
                // The user's current reactions to this post are loaded from
                // UserReactionsRepository and passed as a mutable list, with a
                // PostDetailActionCallback of kind 3 for the result.
                fragment.card.updateReactions(value,
                    UserReactionsRepository.getReactionsByTypeAndId(TargetableType.POST, fragment.card.postId).toMutableList(),
                    PostDetailActionCallback(fragment, 3)
                )
            }
            11 -> {
                value as RsvpResponse
                // The view model's RSVP status is updated before handleRsvpClick runs on the
                // card's event.
                val eventCard = fragment.card as EventCard
                fragment.viewModel.updateRsvpStatus(value)
                val event = eventCard.event
                event.handleRsvpClick(
                    fragment,
                    value,
                    EventRsvpAction(fragment, event, eventCard, 1),
                    EventAttendeesConsumer(fragment, event)
                )
            }
            12 -> {
                value as String

                (fragment.card as EventCard).let { eventCard ->
                    deserializeInto(value, JSVideoSourceData::class.java)?.let { parsedValue ->
                        VideoManager.launch(
                            fragment,
                            VideoSource.createFromCard(eventCard, parsedValue)
                        )
                    }
                }
            }
            else -> {
                // Every kind above 12 lands here and passes the string with the event card to
                // loadEventInstance.
                value as String

                (fragment.card as EventCard).let { eventCard ->
                    fragment.loadEventInstance(eventCard, value)
                }
            }
        }
    }
}
