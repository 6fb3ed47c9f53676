/*
 * Holds a target and a payload, both typed as Any, and on runThrows casts them to the types that
 * caseIndex selects, then performs that case's step. Steps include forwarding a meeting result to
 * a dialog, applying a search term, refreshing a feed or post card, or clearing a draft. Each
 * branch ends in return, so one branch runs per call. A target or payload of the wrong type for
 * the chosen index fails at the cast with a ClassCastException. Indexes 0 to 28 have their own
 * branches, and every other value, negatives included, reaches the composer branch.
 */
package actions

import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.audio.compose.models.AudioAttachmentState
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import app.lanritor.chat.ConversationRefresher
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.feed.screens.LegacyPostDetailFragment
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.feed.screens.PostDetailAdapter
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.views.StickyToastView
import timber.log.Timber
import app.deferred.DispatchingThunk
import com.syrino.android.features.feed.models.Feed
import app.compose.lambda.DeferredActionRunner
import java.io.File
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/*
 * Runs one of several captured callbacks, chosen by caseIndex, with target and payload as its arguments.
 */
class CaseDispatchAction(
    val target: Any,
    val payload: Any,
    val caseIndex: Int,
) : MNAction, Serializable {
    /**
     * The return inside each run block leaves runThrows itself, because run is inline. Exceptions
     * from the casts or from the called methods propagate to the caller.
     */
    override fun runThrows() {
        when (caseIndex) {
            0 -> run {
                // Case 0 hands a failed command to the dialog's error handler. ReadyToGoConsumer's
                // non-zero case builds this case when it dismisses the dialog.
                val error = payload as CommandError
                (target as ReadyToGoDialog).onError.accept(error)
                return
            }
            1 -> run {
                // Case 1 hands meeting data to the dialog's success handler. ReadyToGoConsumer's
                // case 0 builds this case.
                val data = payload as ChimeMeetingData
                (target as ReadyToGoDialog).onSuccess.accept(data)
                return
            }
            2 -> run {
                // Copying the search bar's term into the attendee list is all that happens here.
                // Filtering follows from whatever the attendees model does with it.
                val term = (payload as SearchBarModel).searchTerm
                (target as InviteSpeakerFragment).attendees.searchTerm = term
                return
            }
            3 -> run {
                (target as ButtonGutterModel).markIdle()
                // The gutter is marked idle before navigating back. The toast count is read from
                // the fragment reference after the back press, for example three selected members
                // choose the plural form for 3.
                val fragment = payload as InviteSpeakerFragment
                FragmentNavigator.handleBackPressed()
                val attendees = fragment.selectedAttendees.memberList
                ToastUtil.showSuccess(MNString.fromPluralStringRes(R.plurals.new_message_group_added, attendees.size))
                return
            }
            4 -> run {
                (target as LiveBroadcastFragment).onDismiss.run()
                // The broadcast's dismiss callback runs before the URL is handled.
                UrlUtil.handleUrl(payload as String)
                return
            }
            5 -> run {
                // Cases 5 and 11 do no work inline. They wrap their pair in a DispatchingThunk and
                // post its invoke to the UI thread through AppUtil, so the work runs there after
                // this call.
                AppUtil.runOnUiThread(DispatchingThunk(target as LiveBroadcastLoadingModel, payload as LiveBroadcastFragment, 22)::invoke)
                return
            }
            // The body container is emptied before the next action runs, so anything that action
            // adds lands in an empty container.
            6 -> run {
                (target as LiveBroadcastFragment).bodyContainer.clearChildren()
                (payload as MNAction).run()
                return
            }
            7 -> run {
                // The order is title, then observer registration, then camera, speaker list and
                // joining. Because the observer is registered before the camera starts and the
                // meeting is joined, property changes raised during those steps can reach
                // broadcastObserver.
                val fragment = target as LiveBroadcastFragment
                fragment.onSetupTitle()
                fragment.broadcast.addOnPropertyChangedCallback(fragment.broadcastObserver)
                fragment.broadcast.initializeCamera()
                fragment.setupSpeakerRecycler(true)
                fragment.joinMeeting(payload as ChimeMeetingData, true)
                return
            }
            // This case matches case 2 but writes the term into the live space's participant
            // presence.
            8 -> run {
                (target as LiveSpaceParticipantsFragment).broadcast.liveSpace.participantPresence.searchTerm =
                    (payload as SearchBarModel).searchTerm
                return
            }
            9 -> run {
                (target as LiveSpaceParticipantsFragment).showParticipantMoreMenuDialog(payload as LiveAttendeeAvatar)
                return
            }
            10 -> run {
                val event = target as UserActivityEvent
                val data = payload as FeedUpdateData
                // The launched block is not awaited; runThrows returns before it finishes. The
                // updated post's card is refreshed when the feed holds it.
                event.scope.launch {
                    // The two consumers are no-ops, so the refresh's success or failure is not
                    // acted on here.
                    if (Feed.hasPostCard(data.postId)) Feed.refreshPostCard(data.postId, "", MNConsumer { }, MNConsumer { })
                }
                return
            }
            11 -> run {
                // Same pattern as case 5, with a Conversation and the conversation detail fragment
                // as the pair.
                AppUtil.runOnUiThread(DispatchingThunk(target as Conversation, payload as LanritorConversationDetailFragment, 5)::invoke)
                return
            }
            // Cases 12 and 13 hide the keyboard, run the caller's action, then advance the
            // screening model. Because goForward comes last, it sees any state next has changed.
            12 -> run {
                val next = target as MNAction
                val model = payload as ExternalPaidScreeningQuestionsFragmentModel
                AppUtil.hideKeyboard()
                next.run()
                model.goForward()
                return
            }
            13 -> run {
                val next = target as MNAction
                val model = payload as ExternalPrivateScreeningQuestionsFragmentModel
                AppUtil.hideKeyboard()
                next.run()
                model.goForward()
                return
            }
            14 -> run {
                val next = target as MNAction
                // Unlike cases 12 and 13, this wallet confirmation case leaves the keyboard alone.
                val model = payload as ExternalWalletConfirmationModel
                next.run()
                model.goForward()
                return
            }
            15 -> run {
                // The mute state is only logged and does not change what follows. The refresh is
                // launched in the title component's lifecycle scope, so it is tied to that
                // component's lifecycle and runThrows does not wait for it.
                val fragment = target as BaseConversationDetailFragment
                val titleComponent = payload as TitleComponent
                if (fragment.conversation.isMuted) {
                    Timber.d("Conversation ${fragment.viewModel.conversationId} is muted...")
                } else {
                    Timber.d("Conversation ${fragment.viewModel.conversationId} is not muted...")
                }
                titleComponent.lifecycleScope.launch { ConversationRefresher(fragment.conversation).invoke() }
                return
            }
            16 -> run {
                val fragment = target as BaseConversationDetailFragment
                val outputFile = payload as File
                // The draft is reset only when a draft state exists. Its audio goes back to IDLE
                // with uploading cleared, via copies, so a new value is assigned rather than
                // mutated.
                val draftState = fragment.voiceNoteDraftState
                if (draftState != null) {
                    val draft = draftState.value
                    draftState.value = draft.copy(audioModel = draft.audioModel.copy(state = AudioAttachmentState.IDLE), isUploading = false)
                }
                fragment.onMessageSent()
                // The recording reference is cleared before updateComposerState, so the composer
                // is rebuilt with no recording present.
                fragment.voiceNoteRecording = null
                fragment.updateComposerState()
                // The recorded file is deleted only if it still exists. The boolean returned by
                // delete is ignored.
                outputFile
                    .takeIf { it.exists() }
                    ?.delete()
                return
            }
            17 -> run {
                val fragment = target as ConversationMemberFragment
                val term = (payload as SearchBarModel).searchTerm
                fragment.chatStartMembers.searchTerm = term
                (fragment.avatarBarComponent.model as AvatarBarModel).toggleGone(true)
                return
            }
            18 -> run {
                val fragment = target as LegacyBaseConversationDetailFragment
                fragment.adapter.notifyDataSetChanged()
                // After the full rebind, the first data item is scrolled to the saved offset held
                // in the IntRef. For example, an element of 120 places that item 120 pixels from
                // the list's start edge.
                fragment.layoutManager.scrollToPositionWithOffset(fragment.adapter.firstDataItemIndex, (payload as Ref.IntRef).element)
                return
            }
            // Case 19 rebinds the whole list and only logs the deleted message's id.
            19 -> run {
                (target as LegacyBaseConversationDetailFragment).adapter.notifyDataSetChanged()
                Timber.d("Message ${(payload as ChatMessageData).id} deleted successfully")
                return
            }
            20 -> run {
                val fragment = target as BaseSpaceFeedFragment
                val next = payload as MNAction
                // The title and header take their theme from the primary space context, and all
                // three components are marked dirty before next runs.
                fragment.titleComponent
                    .model.setThemeContext(fragment.primarySpaceContext).markDirty()
                fragment.headerComponent
                    .model.setColorFromThemeHeader(fragment.primarySpaceContext.theme).markDirty()
                fragment.feedComponent.model.markDirty()
                next.run()
                return
            }
            21 -> run {
                val postType = target as String
                val fragment = payload as LegacyPostDetailFragment
                // Only "event" and "event_page" get the badge, with the inverted style, an
                // uppercased view-details title and an arrow icon. Any other type hides it.
                if (postType.isEqualAny(arrayOf("event", "event_page"))) {
                    fragment.setFloatingBadgeStyle(StickyToastView.Style.DEFAULT_INVERTED)
                    fragment.setFloatingBadgeTitle(fragment.resolveString(R.string.view_details).uppercase())
                    fragment.setFloatingBadgeIcon(R.drawable.ic_arrow_right)
                    // The badge leads back up to the event's details at the top of the list.
                    fragment.setFloatingBadgeClickListener { fragment.smoothScrollToPosition(0) }
                    fragment.setShouldShowFloatingBadge(true)
                } else {
                    fragment.setShouldShowFloatingBadge(false)
                }
                return
            }
            22 -> run {
                (target as LegacyPostDetailFragment).clearDraftComment()
                // The draft comment is cleared before the callback, which goes through
                // MNCallback.safeInvoke rather than run.
                MNCallback.safeInvoke(payload as MNAction)
                return
            }
            23 -> run {
                (target as LegacyPostDetailFragment).replyToComment(payload as Comment)
                return
            }
            24 -> run {
                // The pager model is marked idle before the adapter rebinds, so the rebind sees
                // the idle state.
                val component = target as CommentPagerComponent
                val adapter = payload as PostDetailAdapter
                (component.model as CommentPagerModel).markIdle()
                adapter.notifyDataSetChanged()
                return
            }
            25 -> run {
                val adapter = target as PostDetailAdapter
                val model = (payload as CommentComponent).model as CommentModel
                // The touch handler is cast unchecked to a nullable MNResult of Boolean, so a null
                // handler is stored as null. Its type argument is not checked at runtime.
                model.onActionBarClickHandler = adapter.fragment.getTouchHandler() as com.syrino.android.app.callbacks.MNResult<Boolean>?
                model.markDirty()
                return
            }
            26 -> run {
                val fragment = target as MemberFeedFragment
                val next = payload as MNAction
                val feedModel = fragment.feedComponent.model
                // The empty-state component and alignment are set on the model first, then
                // refreshEmptyState applies them, and next runs last.
                feedModel.emptyStateComponent = fragment.onCreateEmptyFeedComponent()
                feedModel.emptyStateAlignment = fragment.emptySpaceAlignment
                fragment.feedComponent.refreshEmptyState()
                next.run()
                return
            }
            27 -> run {
                (target as PostDetailFragment).clearDraft()
                MNCallback.safeInvoke(payload as MNAction)
                return
            }
            28 -> run {
                (target as DraftQuickPost).hasCroppedImage = false
                (payload as ComposerComponentModel).markDirty()
                return
            }
            else -> run {
                // Any caseIndex not matched above, such as 29 or -1, lands here. The toast appears
                // only while the draft has an uploaded video asset, and the model is marked dirty
                // either way.
                val model = target as ComposerComponentModel
                val fragment = payload as PostFragment
                if (model.draftPost.hasUploadedVideoAsset) {
                    ToastUtil.showDefault(fragment.resolveString(R.string.post_failed_video_processing_in_progress))
                }
                model.markDirty()
                return
            }
        }
    }
}
