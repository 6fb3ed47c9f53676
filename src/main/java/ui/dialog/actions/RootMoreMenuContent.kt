/*
 * Builds the more-menu for a post card by emitting actions into the dialog scope in a fixed order.
 * Each action is gated by the card's kind (event card, course item, course lesson) and by the
 * current user's permissions; only the bookmark entry is added for every card. Event commands and
 * the move dialog go through PostCardActionHandler codes 0, 1 and 2. Bookmark and mute both use
 * PostMenuAction with the same AtomicReference, under codes 0 and 1. The consumer is cast to the
 * result type each callee expects.
 */
package ui.dialog.actions

import android.content.Context
import androidx.compose.runtime.Composable
import app.compose.wrappers.NoArgCallbackDispatcher
import app.context.ShareRecurringAction
import app.reactions.ReactionPickedAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.SiloData
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.reactions.components.RecentReactionsBar
import com.syrino.android.features.reactions.services.AppRecentEmojiProvider
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import java.util.concurrent.atomic.AtomicReference

/**
 * Dialog content lambda for the root more-menu of a post card.
 *
 * Captures all state needed to decide which actions to include and their click behaviors.
 */
internal class RootMoreMenuContent(
    private val card: PostCard,
    private val context: Context,
    private val consumer: MNConsumer<*>?,
    private val position: Int,
    private val bookmarkRef: AtomicReference<*>,
) : @Composable (SmallDialogScope) -> Unit {

    /**
     * This suppression covers the generic casts of consumer below. Type arguments are erased, so
     * those casts do not check the consumer's element type.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(scope: SmallDialogScope) {
        // The reactions bar shows only for non-course cards that have reacting enabled.
        if (!card.isCourseItem && card.reactingEnabled) {
            val provider = AppRecentEmojiProvider(context)
            RecentReactionsBar(
                provider,
                ReactionPickedAction(card, consumer, 5, scope),
                ReactionCallbackLambda(scope, consumer as MNConsumer<MoreMenuResult>)
            )
        }

        // Course items only get this action when they are lessons with comments enabled
        val shouldIgnoreTagsAndComments = card.isCourseItem && ((card as? CourseItemCard)?.isCourseLesson() != true || !(card as CourseItemCard).commentsEnabled)

        // Every non-course card gets Tags. A course item gets it only if it is a lesson with
        // comments enabled, so a non-lesson course item never shows Tags.
        if (!shouldIgnoreTagsAndComments) {
            scope.Action(MNString.fromStringRes(R.string.tags), MoreMenuSelection(position, consumer as MNConsumer<Any?>, card))
        }

        if (card is EventCard) {
            val event = card.event
            // The down arrow appears only for recurring events. The click adds the event to the
            // calendar via the navigator's subscription handler.
            val eventTitleText = MNString.fromStringRes(R.string.manage_invites_menu_item).withConditionalDownArrow(event.isRecurring)
            scope.Action(eventTitleText, { event.addToCalendar(FragmentNavigator.subscriptionHandler) })
        }

        // The title reflects whether the user has already bookmarked the card. Its argument is the
        // owning space's singular silo part for the prompt type on course items, and the friendly
        // post type otherwise.
        val bookmarkTitle = MNString.fromStringRes(
            if (card.hasCurrentUserBookmarked) R.string.bookmarked_token_title else R.string.bookmarks_token_title,
            if (card.isCourseItem) SolmeBex.get(card.owningSpaceId).courseFeature.getPostSiloPart(card.post.promptType, SiloData.SiloPart.SINGULAR) else card.postTypeFriendly
        )
        // Each click builds a fresh PostMenuAction. Bookmark (code 0) and mute (code 1) share
        // bookmarkRef.
        scope.Action(bookmarkTitle, { PostMenuAction(bookmarkRef, card, consumer, 0).invoke() })

        if (!card.isCourseItem) {
            val muteTitle = MNString.fromStringRes(
                if (card.hasCurrentUserMuted) R.string.muted_token_title else R.string.mute_token_title,
                card.postTypeFriendly
            )
            // Mute exists only for non-course cards, and its title follows the user's current mute
            // state.
            scope.Action(muteTitle, { PostMenuAction(bookmarkRef, card, consumer, 1).invoke() })
        }

        if (card is EventCard) {
            // Comment needs both messaging permission and RSVP enabled. Handler code 0 then
            // decides whether to ask single-vs-all.
            if (card.canCurrentUserMessage && card.event.rsvpEnabled) {
                val commentTitle = MNString.fromStringRes(R.string.comment).withConditionalDownArrow(card.event.isRecurring)
                scope.Action(commentTitle, PostCardActionHandler(card, 0))
            }

            if (card.canCurrentUserEditSettings) {
                val editTitle = MNString.fromStringRes(R.string.edit_options_menu_item).withConditionalDownArrow(card.event.isRecurring)
                // Edit options use handler code 1, which follows the same single-vs-all flow.
                scope.Action(editTitle, PostCardActionHandler(card, 1))
            }
        }

        if (card.canCurrentUserEdit) {
            // The arrow and DeferredAction's flag come from the same condition, which is true only
            // for a recurring EventCard.
            val eventTitleText = MNString.fromStringRes(R.string.edit).withConditionalDownArrow((card is EventCard && card.event.isRecurring))
            scope.Action(eventTitleText, { DeferredAction(card, (card is EventCard && card.event.isRecurring), consumer as MNConsumer<Any?>).invoke() })
        }

        // Move needs edit rights and excludes three post types. For example, an editable
        // "introduction" post shows Edit but not Move.
        if (card.canCurrentUserEdit && "space_page" != card.postType && "event_page" != card.postType && "introduction" != card.postType) {
            scope.Action(MNString.fromStringRes(R.string.move_post_name), PostCardActionHandler(card, 2))
        }

        // Share is hidden for course lessons but not for other course items. Recurring events
        // share through ShareRecurringAction, and all other cards through a dispatcher with code
        // 9.
        if ((card as? CourseItemCard)?.isCourseLesson() != true && card.canCurrentUserShare) {
            if (card is EventCard && card.isRecurring()) {
                scope.Action(MNString.fromStringRes(R.string.event_share_recurring_title), ShareRecurringAction(context, card, 10))
            } else {
                scope.Action(MNString.fromStringRes(R.string.event_share_title), { NoArgCallbackDispatcher(context, card, 9, consumer).invoke() })
            }
        }

        if (!card.isCourseItem) {
            // Report is offered only for non-course cards, via the MoreMenuSelection constructor
            // that takes the card first.
            scope.Action(MNString.fromStringRes(R.string.report), MoreMenuSelection(card, position, consumer as MNConsumer<Any?>))
        }

    }
}
