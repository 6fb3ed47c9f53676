/*
 * Dispatches the callbacks of a post detail screen, and the case index fixed at construction
 * chooses what each pair of arguments means. Cases 0 and 3 build composable slots for the event
 * title and the embedded event details. Each slot reads view model state flows, wires them to
 * remembered callback objects, and then runs with the caller's composer and flags. Cases 1, 2 and
 * 6 handle reactions: they refresh a comment's reactions, list who reacted, or forward an emoji to
 * the fragment. Case 4 opens a quick post's image gallery, case 5 routes quiz actions for course
 * items, and any other index opens an emoji picker.
 */
package com.syrino.android.features.feed.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import callbacks.PostDetailDataCallback
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.SiloData
import com.syrino.android.features.chat.compose.models.CommentUsersReactionsPageableModel
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.events.screens.compose.EventDetailsEmbeddedContent
import com.syrino.android.features.events.screens.compose.toEventDetailsScreenModel
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.compose.cards.components.coursework.QuizAction
import com.syrino.android.features.feed.compose.cards.components.quiz.RetakeQuizDialogContent
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import kotlinx.coroutines.launch

class PostDetailComposeHandler(
    private val fragment: PostDetailFragment,
    private val caseIndex: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        val fragment = this.fragment
        // Each branch casts p1 and p2 to its own expected types, so a caller that passes other
        // types gets a ClassCastException. There are eight behaviours: indexes 0 to 6 plus the
        // fallback.
        when (caseIndex) {
            0 -> {
                // The title is wrapped in key on the event instance version, so a new version
                // value throws away the group and rebuilds it, including the callbacks remembered
                // inside it.
                val titleSlot: @Composable () -> Unit = {
                    val event = fragment.viewModel.eventInstanceVersion.collectAsState()
                    key(event.value) {
                        val isPopupNav = fragment.isPopupNavigation()
                        val contrastStyle = fragment.resolveContrastStyle()
                        val theme = fragment.card.contextTheme
                        val card = fragment.card
                        // Cards that are not events get a null badge instead of failing.
                        val eventBadge = if (card is EventCard) card.getEventBadge() else null
                        // The callbacks are remembered and keyed on the fragment, so
                        // recompositions reuse the same instances instead of handing
                        // PostDetailTitle new lambdas each time.
                        val joinEvent = remember(fragment) { PostDetailActionCallback(fragment, 7) }
                        val calendarButtons = remember(fragment) { PostDetailActionCallback(fragment, 8) }
                        PostDetailTitle(isPopupNav, contrastStyle, theme, eventBadge, joinEvent, calendarButtons)
                    }
                }
                // The slot content runs with the composer and change flags handed in by the caller.
                (titleSlot as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
            }
            1 -> {
                val it = p1 as Comment
                val reactorGroup = p2 as EmojiReactionData
                // The stored reactions for this comment are looked up by target type COMMENT and
                // the comment's id.
                val repository = UserReactionsRepository.getReactionsByTypeAndId(TargetableType.COMMENT, it.id)
                val updateChat = CommentChangedNotifier(2, it, fragment)
                // toMutableList hands updateReactions a new list, so the repository's own list is
                // not the one being changed. The notifier built above is passed along with it.
                it.updateReactions(reactorGroup.baseEmoji, repository.toMutableList(), updateChat)
                // The view model is told about the comment only after its reactions have been
                // updated, so whatever it refreshes sees the new state.
                fragment.viewModel.notifyCommentChanged(it.id)
            }
            2 -> {
                val it = p1 as Comment
                val reactorGroup = p2 as EmojiReactionData
                val baseEmoji = reactorGroup.baseEmoji
                // The dialog pages through the users who reacted with one base emoji on one
                // comment of this post.
                UsersReactionsDialog(
                    baseEmoji,
                    CommentUsersReactionsPageableModel().apply {
                        commentId = it.id
                        postId = fragment.card.postId
                        // The receiver is named explicitly because the local baseEmoji would
                        // otherwise shadow the model's property inside apply.
                        this.baseEmoji = reactorGroup.baseEmoji
                    }
                ).show()
            }
            3 -> {
                // The slot collects three flows. Attendees and RSVP status feed the screen model
                // directly, while the instance version only forces a rebuild through key.
                val eventSlot: @Composable () -> Unit = {
                    val eventIdx = fragment.viewModel.eventAttendees.collectAsState()
                    val eventState = fragment.viewModel.eventRsvpStatus.collectAsState()
                    val invoke = fragment.viewModel.eventInstanceVersion.collectAsState()
                    key(invoke.value) {
                        val card = fragment.card
                        // This cast is unchecked, unlike the title slot, so this case needs the
                        // card to be an EventCard.
                        val eventCard = card as EventCard
                        // requireContext throws if the fragment is not attached when the slot
                        // composes.
                        val eventItemModel = fragment.requireContext()
                        val attendees = eventIdx.value
                        val rsvpResponse = eventState.value
                        val spaceContext = remember(fragment) { PostDetailCallback(fragment, 11) }
                        val onSubmitAnswers = remember(fragment) { PostDetailActionCallback(fragment, 19) }
                        val onRemoveAns = remember(fragment) { PostDetailActionCallback(fragment, 20) }
                        val content = remember(fragment) { PostDetailActionCallback(fragment, 21) }
                        val startDate = remember(fragment) { PostDetailActionCallback(fragment, 22) }
                        // This callback takes no fragment, so remember has no key and the callback
                        // is built once for each keyed group.
                        val duration = remember { PostDetailDataCallback(27) }
                        val settings = remember(fragment) { PostDetailActionCallback(fragment, 23) }
                        val tZone = remember(fragment) { PostDetailCallback(fragment, 13) }
                        val timeZone = remember(fragment) { PostDetailActionCallback(fragment, 24) }
                        val location = remember(fragment) { PostDetailActionCallback(fragment, 0) }
                        val recurrence = remember(fragment) { PostDetailActionCallback(fragment, 12) }
                        val selectedTickets = remember(fragment) { PostDetailActionCallback(fragment, 13) }
                        val onRecurrence = remember(fragment) { PostDetailActionCallback(fragment, 14) }
                        val onRemRecur = remember(fragment) { PostDetailActionCallback(fragment, 15) }
                        val onCanRecur = remember(fragment) { PostDetailActionCallback(fragment, 16) }
                        val onSelectEmoji = remember(fragment) { PostDetailActionCallback(fragment, 17) }
                        val refresh = remember(fragment) { PostDetailActionCallback(fragment, 18) }
                        val calendarButtons = remember(fragment) { PostDetailCallback(fragment, 12) }
                        EventDetailsEmbeddedContent(
                            eventCard.toEventDetailsScreenModel(eventItemModel, attendees, rsvpResponse, spaceContext, onSubmitAnswers, onRemoveAns, content, startDate, duration, settings, tZone, timeZone, location, recurrence, selectedTickets, onRecurrence, onRemRecur, onCanRecur, onSelectEmoji, refresh, calendarButtons)
                        )
                    }
                }
                // The slot content runs with the composer and change flags handed in by the caller.
                (eventSlot as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
            }
            4 -> {
                val post = p1 as String
                val orNull = p2 as String
                // A non-numeric string gives null, which createFromQuickPost then receives. For
                // example, "3" becomes 3L and "abc" becomes null.
                val orNull2 = orNull.toLongOrNull()
                val card = fragment.card
                // Only quick post cards have a gallery here. For any other card, nothing happens.
                val quickPostCard = if (card is QuickPostCard) card else null
                if (quickPostCard != null) {
                    ViewImageGalleryDialog.createFromQuickPost(quickPostCard, orNull2).show()
                }
            }
            5 -> {
                // The cast is kept only for its type check. The value is not used.
                p1 as String
                val it = p2 as QuizAction
                val card = fragment.card
                // Every quiz action needs a CourseItemCard. For other card types, each branch
                // below does nothing.
                val currentCard = card as? CourseItemCard
                when (it) {
                    is QuizAction.Start -> {
                        if (currentCard != null) {
                            QuizFragment.create(currentCard).show()
                        }
                    }
                    is QuizAction.Resume -> {
                        if (currentCard != null) {
                            // The fetch runs in the view lifecycle scope, so it is cancelled when
                            // the fragment's view is destroyed.
                            fragment.getViewLifecycleOwner().lifecycleScope.launch(block = FetchLatestQuizAttemptCoroutine(currentCard))
                        }
                    }
                    is QuizAction.ViewResults -> {
                        val course = fragment.course
                        // Viewing results and retaking also need the fragment's course. If that
                        // course is null, these branches do nothing.
                        if (currentCard != null && course != null) {
                            fragment.getViewLifecycleOwner().lifecycleScope.launch(block = FetchQuizResultsCoroutine(currentCard, it, course))
                        }
                    }
                    is QuizAction.Retake -> {
                        val course = fragment.course
                        if (currentCard != null && course != null) {
                            val owningSpaceId = OwnableSpace.get(currentCard.owningSpaceId)
                            // The singular silo part for the post's prompt type is passed into the
                            // retake dialog content.
                            val postSiloPart = course.getPostSiloPart(currentCard.post.promptType, SiloData.SiloPart.SINGULAR)
                            SmallDialog {
                                RetakeQuizDialogContent(owningSpaceId, currentCard, postSiloPart)
                            }.show()
                        }
                    }
                }
            }
            6 -> {
                p1 as String
                val it = p2 as String
                // p2 is passed unchanged to the fragment's updateReactions2.
                fragment.updateReactions2(it)
            }
            else -> {
                p1 as String
                p2 as String
                // Both arguments must still be strings, because the casts above throw otherwise,
                // even though neither is used.
                EmojiPickerDialog(PostDetailCallback(fragment, 9)).show()
            }
        }
    }
}
