/*
 * Routes PostDetailFragment callbacks by callbackId, running each branch inside fragment.apply so
 * the fragment's fields and methods are used directly. The branches cover error toasts, joining a
 * live waiting room, committing the composer draft, refreshing the view, the members-not-mentioned
 * popup, clearing attendees, the post's more-menu result and, for any other id, video completion.
 * Several branches pass work on to further handlers chosen by their own ids, such as
 * FeedErrorConsumer, ComposerIdleAction, PostDetailFocusRunnable, PostDetailCallback and
 * PostDetailActionRunnable.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.data.json.MemberData
import android.content.Intent

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.data.constants.PostCompletionStatus
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.live.data.JoinWaitingRoomResponse
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import app.dispatch13.CallbackDispatcher

import java.io.Serializable
import java.util.ArrayList

import timber.log.Timber

/**
 * Handles the callbacks of [PostDetailFragment], selected by [callbackId].
 */
@Suppress("JoinDeclarationAndAssignment")
class PostDetailConsumer<T>(
    val fragment: PostDetailFragment,
    val callbackId: Int
): MNConsumer<T>, Serializable {
    override fun acceptThrows(t: T) {
        fragment.apply {
            when (callbackId) {
                0 -> {
                    val commandError = t as CommandError
                    LoadingDialog.close()
                    // Falls back to the generic error string when the error carries no message.
                    ToastUtil.showError(commandError.message ?: resolveString(R.string.error_generic))
                }

                1 -> {
                    val joinWaitingRoomResponse = t as JoinWaitingRoomResponse
                    // Looks up the live space by the response's spaceId; success runs a
                    // CallbackDispatcher built with the response and 18, failure goes to
                    // FeedErrorConsumer(4), which closes the loading dialog and toasts the error.
                    LiveSpace.getOrFetch(
                        fragment,
                        joinWaitingRoomResponse.spaceId,
                        CallbackDispatcher(fragment, joinWaitingRoomResponse, 18),
                        FeedErrorConsumer(4)
                    )
                }

                2 -> {
                    val composerBarModel = t as ComposerBarModel
                    Timber.d("Editor Post Button Clicked...")
                    // While commitInProgress is true a click does nothing, so one draft is not
                    // committed twice.
                    if (!commitInProgress) {
                        // Marks the composer busy first, then commits with ComposerIdleAction id 1
                        // as the completion callback.
                        composerBarModel.markBusy()
                        commitDraft(true, ComposerIdleAction(composerBarModel, 1))
                    }
                }

                3 -> {
                    // The payload is checked to be a SolmeBex, but its contents are not used.
                    t as SolmeBex
                    // Builds an Intent whose only extra is Key::update_view set to true and passes
                    // it to updateViewIfReady.
                    updateViewIfReady(Intent().putExtra("Key::update_view", true))
                }

                4 -> {
                    val memberList = t as ArrayList<*>
                    Timber.d("Launching Members Not Mentioned Popup...")
                    // The tag returned by the popup is kept in membersNotMentionedPopupTag.
                    membersNotMentionedPopupTag = MembersNotMentionedPopup.showAppropriateDialog(memberList as ArrayList<MemberData>)
                }

                5 -> {
                    val commandError = t as CommandError
                    // On an attendee load failure the list becomes empty and no error is shown;
                    // unlike EventAttendeesConsumer, no creator avatar is added.
                    viewModel.updateAttendees(listOf())
                }

                6 -> {
                    val result: MoreMenuResult = t as MoreMenuResult
                    when (result.menuAction) {
                        // These actions need no follow-up on the detail screen.
                        MoreMenuAction.POST_SEND_TO_DRAFT, MoreMenuAction.POST_MUTED, MoreMenuAction.POST_UNSAVED, MoreMenuAction.POST_SHARED, MoreMenuAction.LEARN_MORE, MoreMenuAction.MEMBER_BLOCKED, MoreMenuAction.PENDING, MoreMenuAction.NOTHING -> Unit
                        MoreMenuAction.POST_EDIT -> {
                            // Sets refreshOnResume before opening the editor built from the
                            // current card.
                            refreshOnResume = true
                            PostFragment.fromPostCard(card).show()
                        }

                        // Blacklist toggle and deletion both clear the saved comment draft and
                        // then navigate back.
                        MoreMenuAction.POST_BLACKLIST_TOGGLE ->{
                            DraftComment.clear()
                            FragmentNavigator.handleBackPressed()
                        }

                        MoreMenuAction.POST_DELETED -> {
                            DraftComment.clear()
                            FragmentNavigator.handleBackPressed()

                        }

                        MoreMenuAction.POST_COMMENTS_TOGGLE -> refreshComments()
                        MoreMenuAction.POST_COMMENT -> {
                            val dispatcher = PostDetailFocusRunnable(
                                fragment,
                                2
                            )
                            // Hands a PostDetailFocusRunnable with id 2 to post instead of running
                            // it at once.
                            post(dispatcher)
                        }

                        MoreMenuAction.POST_ADD_REACTION -> {
                            val consumer = PostDetailCallback(
                                fragment,
                                10
                            )
                            // The emoji picker reports its choice to PostDetailCallback with id
                            // 10.
                            val dialog = EmojiPickerDialog(consumer)
                            dialog.show()
                        }

                        MoreMenuAction.REACTION_SELECTED -> viewModel.notifyCardChanged()
                    }
                }

                else -> {
                    // Any other callbackId expects an MNOptional of VideoStatus; an empty value or
                    // an incomplete video does nothing.
                    val optional = t as MNOptional<VideoStatus>
                    optional.value?.also { videoStatus: VideoStatus ->
                        if (videoStatus.isComplete) {
                            viewModel.onVideoCompleted()

                            // Progress is recorded only for a CourseItemCard and only when course
                            // is non-null; failures go to FeedErrorConsumer(0), which only logs
                            // them.
                            if (card is CourseItemCard) {
                                course?.markProgress(
                                    this,
                                    card.postId,
                                    PostCompletionStatus.COMPLETED,
                                    PostDetailActionRunnable(fragment, 3),
                                    FeedErrorConsumer(0)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
