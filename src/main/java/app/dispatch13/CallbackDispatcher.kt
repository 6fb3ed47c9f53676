/*
 * Routes one kind of callback to many handlers: each instance holds a target, a payload and a
 * caseId, fixed at construction, and its acceptThrows call later casts all three, together with
 * the accepted value, to the types that case expects and runs that case's UI or data step. Cases
 * cover wallet list and purchase flows, conversation menus and paging, post and comment actions,
 * downloads, media refetch errors, cover photo picking, member selection and space settings. Many
 * cases build further callbacks such as DispatchAction, ConversationAction or ErrorHandlerConsumer
 * with their own case numbers, so a later response comes back through those objects. A caseId
 * outside 0 to 28 falls to the final branch, which treats the callback as a failed VideoSource
 * streaming fetch.
 */
package app.dispatch13

import app.actions2.DispatchAction
import coursework.RequestCompletionAction
import ui.dialog.actions.CoverPhotoPickerCallback
import app.dispatch11.CommentReactionAction
import app.dispatch9.ErrorHandlerConsumer
import app.chat.paging.ConversationAction
import actions.CaseDispatchAction
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.targetFileSize
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationListFilter
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationDetailAction
import com.syrino.android.features.chat.fragments.ConversationCallback
import com.syrino.android.features.chat.fragments.ConversationActionConsumer
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.comments.components.CommentReplyModel
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.ComposableSingletonSupplier
import com.syrino.android.features.feed.screens.LegacyPostDetailFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.data.JoinWaitingRoomResponse
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.video.players.ExoPlayerProxy
import com.syrino.android.features.media.video.players.ProxyAction
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.SelectableMemberListItemModel
import com.syrino.android.ui.components.SelectableMemberModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.PaginationResult
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch
import java.io.Serializable
import android.app.DownloadManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import timber.log.Timber

/**
 * Target and payload are typed Any so that one class can carry the captured state of every case;
 * the caseId alone decides how they are cast. The instance is also Serializable, but target and
 * payload only serialize if their runtime objects do.
 */
class CallbackDispatcher(
    val target: Any,
    val payload: Any?,
    val caseId: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * Each branch casts with as, so a value, target or payload of an unexpected type throws
     * ClassCastException out of acceptThrows instead of being ignored. Values annotated
     * UNUSED_VARIABLE are still cast, so their type is checked even though the branch never reads
     * them.
     */
    override fun acceptThrows(value: Any?) {
        when (caseId) {
            // Resets the wallet picker after a wallet result: the list is emptied and flagged
            // hasNext so it can load again from the start, the selection is replaced by an empty
            // Wallet, and the confirm button is disabled until a new wallet is chosen.
            0 -> {
                val fragment = target as LegacyInternalSelectWalletFragment
                val result = payload as MNAction
                val listModel = fragment.walletsList.model
                listModel.walletsList.clear()
                // The safe cast means hasNext is only set when the list really is a Wallets; for
                // other list types the clear still happens but paging is not reenabled.
                val walletsIface = listModel.walletsList as? Wallets
                walletsIface?.hasNext = true
                fragment.selectedWallet = Wallet()
                val confirm = fragment.confirmButton.model as ButtonModel
                confirm.markDisabled()
                confirm.markDirty()
                listModel.markDirty()
                ToastUtil.showSuccess(2131952117)
                // The caller's action runs last, after the list, selection and button have already
                // been reset and marked dirty.
                result.run()
            }
            1 -> {
                val model = target as ConfirmWalletModel
                val fragment = payload as LegacyInternalWalletConfirmationFragment
                val handler = value as MNAction
                // The analytics event is sent before markBusy and before the purchase request, so
                // it is recorded even if buyBundle later fails.
                LegacyAnalytics.sendEvent(
                    "submitted member_funnel",
                    "submit",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form_internal"
                )
                model.markBusy()
                // The accepted handler is passed into both the success callback (case 13 of
                // DispatchAction, with the model and fragment) and the error callback (case 18 of
                // ErrorHandlerConsumer), so whichever outcome arrives can call back into the same
                // handler.
                PaymentController.buyBundle(
                    fragment,
                    model.bundle,
                    model.plan.id,
                    model.wallet,
                    DispatchAction(handler, model, 13, fragment),
                    ErrorHandlerConsumer(18, handler)
                )
            }
            2 -> {
                val model = target as WalletsListModel
                val onSave = payload as MNAction
                val result = value as Wallet
                Timber.d("Result from Create Wallet: $result")
                model.getWalletsList().clear()
                val walletsIface = model.getWalletsList() as Wallets
                walletsIface.hasNext = true
                model.markDirty()
                ToastUtil.showSuccess(2131952117)
                onSave.run()
            }
            3 -> {
                val fragment = target as BaseConversationDetailFragment
                val titleComponent = payload as TitleComponent
                // The value is the key of the chosen more-menu item; a key not listed here does
                // nothing. BLOCK only navigates back from the detail screen.
                when (value as String) {
                    "BLOCK" -> FragmentNavigator.handleBackPressed()
                    "ARCHIVE" -> fragment.conversation.archive(
                        fragment,
                        ConversationDetailAction(fragment, 2)
                    )
                    "MUTE" -> fragment.conversation.toggleMute(
                        fragment,
                        CaseDispatchAction(fragment, titleComponent, 15)
                    )
                    "BOOKMARK" -> if (fragment.conversation.isBookmarked) {
                        // Bookmark state is read at the moment of the tap, so a bookmarked
                        // conversation is unbookmarked and any other is bookmarked; the two
                        // requests carry different ConversationDetailAction cases (3 and 4).
                        fragment.conversation.unbookmark(
                            fragment,
                            ConversationDetailAction(fragment, 3)
                        )
                    } else {
                        fragment.conversation.bookmark(
                            fragment,
                            ConversationDetailAction(fragment, 4)
                        )
                    }
                }
            }
            4 -> {
                val fragment = target as BaseConversationDetailFragment
                val dispatcher = payload as CallbackDispatcher
                @Suppress("UNUSED_VARIABLE")
                val rootModel = value as IconGutterModel
                // The checks run in order and only the first true one shows a menu; a conversation
                // matching none of the four kinds shows nothing. The payload dispatcher receives
                // the item picked in whichever menu is shown.
                when {
                    fragment.conversation.isSingleUser -> {
                        // A single-user conversation with no paired member shows no menu at all.
                        fragment.conversation.pairedMember?.let { pairedMember ->
                            DialogUtil.showPairConversationMoreMenu(
                                Person.create(pairedMember),
                                fragment.viewModel.conversationId,
                                fragment.conversation.isMuted,
                                dispatcher
                            )
                        }
                    }
                    fragment.conversation.isGroupChat -> {
                        DialogUtil.showGroupConversationMoreMenu(
                            fragment.viewModel.conversationId,
                            fragment.conversation.isMuted,
                            dispatcher
                        )
                    }
                    fragment.conversation.isAllMemberChat -> {
                        DialogUtil.showAllMemberChatConversationMoreMenu(
                            fragment.viewModel.conversationId,
                            fragment.conversation.isMuted,
                            dispatcher
                        )
                    }
                    fragment.conversation.isThread -> {
                        DialogUtil.showThreadConversationMoreMenu(
                            fragment.viewModel.conversationId,
                            fragment.conversation.isMuted,
                            dispatcher
                        )
                    }
                }
            }
            5 -> {
                val fragment = target as ConversationListFragment
                val titleModel = payload as TitleModel
                @Suppress("UNUSED_VARIABLE")
                val rootModel = value as IconGutterModel
                // Enters list edit mode and toggles the two right-side title actions' visibility;
                // markDirty makes the title redraw with the new state.
                fragment.isEditMode = true
                titleModel.togglePrimaryRightGone()
                titleModel.toggleSecondaryRightGone()
                titleModel.markDirty()
            }
            6 -> {
                val conversation = target as Conversation
                val fragment = payload as ConversationListFragment
                when (value as String) {
                    "MARK_UNREAD" -> {
                        Timber.d("Conversation ${conversation.id} marked as unread from list menu")
                    }
                    "MUTE" -> {
                        conversation.toggleMute(
                            fragment,
                            ConversationAction(conversation, 3)
                        )
                    }
                    "ARCHIVE" -> {
                        conversation.archive(
                            fragment,
                            ConversationAction(conversation, 2)
                        )
                    }
                    "BOOKMARK" -> {
                        // The index stays null when the conversation is not being unbookmarked or
                        // is not in the shared Conversations list.
                        var conversationIndex: Int? = null
                        val isBookmarkFilter =
                            fragment.selectedFilter.value == ConversationListFilter.BOOKMARKED
                        if (conversation.isBookmarked) {
                            conversationIndex = Conversations.conversations.indexOf(conversation)
                            // indexOf gives -1 for a missing conversation; mapping that to null
                            // keeps removeAt from being called with an invalid index.
                            if (conversationIndex < 0) {
                                conversationIndex = null
                            }
                            // Drop the row right away when only bookmarked conversations are listed
                            if (isBookmarkFilter && conversationIndex != null) {
                                Conversations.conversations.removeAt(conversationIndex)
                            }
                            // The filter flag and the index are handed to the completion action so
                            // it knows whether and where the row was removed. For example, a
                            // bookmarked conversation at index 3 under the BOOKMARKED filter is
                            // removed at 3 and RequestCompletionAction gets (true, 3); under
                            // another filter nothing is removed and it gets (false, 3).
                            conversation.unbookmark(
                                fragment,
                                RequestCompletionAction(
                                    conversation,
                                    isBookmarkFilter,
                                    conversationIndex,
                                    5
                                )
                            )
                        } else {
                            // Bookmarking never changes the list here; only unbookmarking under
                            // the BOOKMARKED filter removes a row before the request finishes.
                            conversation.bookmark(
                                fragment,
                                ConversationAction(conversation, 4)
                            )
                        }
                    }
                }
            }
            7 -> {
                val fragment = target as ConversationMemberFragment
                @Suppress("UNCHECKED_CAST")
                val strippedContext = payload as MutableList<Avatar>
                val conversationData = value as ConversationData
                // An id of -1L marks a conversation that does not exist yet; any other id is
                // treated as an existing conversation.
                if (conversationData.id != -1L) {
                    // The found conversation is registered and its detail screen opened.
                    fragment.lifecycleScope.launch {
                        // The work runs in the fragment's lifecycleScope, so it is bound to that
                        // fragment's lifecycle; the first conversation returned by
                        // putConversations is the one shown.
                        BaseConversationDetailFragment.create(Conversations.putConversations(conversationData).first()).show()
                    }
                } else {
                    // The current user is appended to the payload list itself, so the list passed
                    // in is changed. With two selected members the list holds three avatars and
                    // memberCount becomes 3.
                    strippedContext.add(
                        Avatar.createForPerson(User.current().toPersonThin())
                    )
                    conversationData.memberCount = strippedContext.size
                    conversationData.users = strippedContext.map { it.person }
                    PairConversationDetailFragment.launchForPartialConversation(conversationData)
                }
            }
            8 -> {
                val fragment = target as LegacyBaseConversationDetailFragment
                val componentAdapter = payload as ComponentAdapter<*>
                val (hasNewData, direction, insertedElementCount) = value as PaginationResult
                // The first page of a new conversation is handled apart from later pages: the flag
                // is cleared so this runs once, the view scrolls to one past the inserted count,
                // messages are marked read when allowed, and the whole adapter is refreshed.
                if (fragment.isNewConversation) {
                    fragment.isNewConversation = false
                    fragment.recycler.recycler.scrollToPosition(insertedElementCount + 1)
                    if (fragment.shouldMarkMessagesRead()) {
                        fragment.conversation.markRead(fragment)
                    }
                    componentAdapter.notifyDataSetChanged()
                    return
                }
                // When the result reports new data, a full refresh replaces any fine-grained
                // notifications.
                if (hasNewData) {
                    componentAdapter.notifyDataSetChanged()
                    return
                }
                when (direction) {
                    ComponentAdapter.PaginationDirection.FORWARD -> {
                        // When no forward page remains, the row just after the last data item is
                        // removed. The inserted range ends at lastDataItemIndex, so with
                        // lastDataItemIndex 19 and 5 new items, positions 15 to 19 are reported as
                        // inserted.
                        if (!fragment.conversation.nextPageLoadStrategy.hasMore) {
                            fragment.adapter.notifyItemRemoved(
                                fragment.adapter.lastDataItemIndex + 1
                            )
                        }
                        if (insertedElementCount > 0) {
                            fragment.adapter.notifyItemRangeInserted(
                                fragment.adapter.lastDataItemIndex - insertedElementCount + 1,
                                insertedElementCount
                            )
                        }
                    }
                    ComponentAdapter.PaginationDirection.BACKWARDS -> {
                        // For backward paging the extra row sits at position 0 and is removed once
                        // no earlier page remains; new items are then reported as inserted from
                        // position 0.
                        if (!fragment.conversation.previousPageLoadStrategy.hasMore) {
                            fragment.adapter.notifyItemRemoved(0)
                        }
                        if (insertedElementCount > 0) {
                            fragment.adapter.notifyItemRangeInserted(0, insertedElementCount)
                        }
                    }
                }
            }
            9 -> {
                val fragment = target as LegacyBaseConversationDetailFragment
                val dispatcher = payload as ConversationActionConsumer
                @Suppress("UNUSED_VARIABLE")
                val rootModel = value as IconGutterModel
                // Same menu choice as the other detail screen, except that the conversation id
                // comes from the conversation itself, there is no thread branch, and the picked
                // item goes to a ConversationActionConsumer.
                when {
                    fragment.conversation.isSingleUser -> {
                        fragment.conversation.pairedMember?.let { pairedMember ->
                            DialogUtil.showPairConversationMoreMenu(
                                Person.create(pairedMember),
                                fragment.conversation.id,
                                fragment.conversation.isMuted,
                                dispatcher
                            )
                        }
                    }
                    fragment.conversation.isGroupChat -> {
                        DialogUtil.showGroupConversationMoreMenu(
                            fragment.conversation.id,
                            fragment.conversation.isMuted,
                            dispatcher
                        )
                    }
                    fragment.conversation.isAllMemberChat -> {
                        DialogUtil.showAllMemberChatConversationMoreMenu(
                            fragment.conversation.id,
                            fragment.conversation.isMuted,
                            dispatcher
                        )
                    }
                }
            }
            10 -> {
                val fragment = target as LegacyBaseConversationDetailFragment
                val recycler = payload as RecyclerComponent
                @Suppress("UNUSED_VARIABLE")
                val scrollPosition = value as Int
                // A scroll records the current time as the screen's opened time and hides the soft
                // keyboard from the recycler's root view; the scroll position itself is not used.
                fragment.openedAtMillis = System.currentTimeMillis()
                AppUtil.hideKeyboard(recycler.rootView)
            }
            11 -> {
                val button = target as ButtonModel
                val result = payload as MNAction
                // The button label is switched to the done text and redrawn before the caller's
                // action runs.
                button.buttonText = MNString.fromStringRes(R.string.wallet_management_done_button)
                button.markDirty()
                result.run()
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val successCb = target as () -> Unit
                @Suppress("UNCHECKED_CAST")
                val errorCb = payload as (CommandError) -> Unit
                val amIboradcasting = value as Boolean
                // The Boolean picks which of the two captured lambdas runs; false always produces
                // a generic CommandError instead of a specific one.
                if (amIboradcasting) {
                    successCb()
                } else {
                    errorCb(CommandError.genericError())
                }
            }
            13 -> {
                val fragment = target as LegacyPostDetailFragment
                val action = payload as MNAction
                val commandError = value as CommandError
                // The committing flag is cleared first, so the fragment no longer counts the draft
                // as being committed when the action and the error dialog run.
                fragment.isCommittingDraftComment = false
                MNCallback.safeInvoke(action)
                DialogUtil.showError(commandError)
            }
            14 -> {
                val cModel = target as CommentModel
                val component = payload as CommentComponent
                @Suppress("UNUSED_VARIABLE")
                val rootModel = value as CommentModel
                Timber.d("${"Comment ["}${cModel.comment.id}${"] React Button Clicked"}")
                // Reactions the user already has on this comment are read from the repository and
                // copied into a mutable list, which is handed together with the component to the
                // picker's CommentReactionAction (case 22).
                val reactions = UserReactionsRepository.getReactionsByTypeAndId(
                    TargetableType.COMMENT,
                    cModel.comment.id
                ).toMutableList()
                EmojiPickerDialog(
                    CommentReactionAction(cModel, reactions, 22, component)
                ).show()
            }
            15 -> {
                val cModel = target as CommentModel
                val fragment = payload as LegacyPostDetailFragment
                @Suppress("UNUSED_VARIABLE")
                val rootModel = value as CommentModel
                Timber.d("${"Comment ["}${cModel.comment.id}${"] Reply Button Clicked"}")
                fragment.replyToComment(cModel.comment)
            }
            16 -> {
                val fragment = target as LegacyPostDetailFragment
                val replyItem = payload as CommentReplyItem
                @Suppress("UNUSED_VARIABLE")
                val rootModel = value as CommentReplyModel
                when {
                    // A non-member of the owning space gets the join dialog instead of a reply.
                    // Its boolean argument is true for a limited member without about-plan access;
                    // for any other user it also needs the space to be not joinable. For example,
                    // a regular user without plan access in a joinable space gets false.
                    !fragment.postCard.owningSpaceTag.isMember -> {
                        DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
                            fragment.postCard.owningSpaceTag.id,
                            fragment.postCard.owningSpaceTag.name,
                            fragment.postCard.owningSpaceTag.isAccessGated,
                            fragment.postCard.owningSpaceTag.isJoinable,
                            if (User.current().isLimitedMember()) {
                                !fragment.postCard.owningSpaceTag.hasSpaceAboutPlanAccess
                            } else {
                                !fragment.postCard.owningSpaceTag.hasSpaceAboutPlanAccess
                                        && !fragment.postCard.owningSpaceTag.isJoinable
                            },
                            ComposableSingletonSupplier(1)::invoke,
                            ConversationCallback(24)
                        )
                    }
                    // A reply item tied to a target comment replies to that comment; otherwise a
                    // new root-level comment is started.
                    replyItem.hasTargetComment -> {
                        // Comment thread reply
                        Timber.d("${"Comment Reply for Thread "}${replyItem.targetCommentId}${" Clicked"}")
                        fragment.replyToComment(replyItem.getTargetComment())
                    }
                    else -> {
                        // New thread reply
                        Timber.d("Comment Reply for Root Thread Clicked")
                        fragment.startNewComment()
                    }
                }
            }
            17 -> {
                val fragment = target as PostDetailFragment
                val postCard = payload as EventCard
                val result = value as MoreMenuResult
                // Every listed MoreMenuAction has a branch, so a menu result that needs no work
                // here still matches explicitly.
                when (result.menuAction) {
                    // The editing flag is set before the post editor is shown.
                    MoreMenuAction.POST_EDIT -> {
                        fragment.isEditingPost = true
                        PostFragment.fromPostCard(postCard).show()
                    }
                    // Blacklisting or deleting the post leaves the detail screen by navigating
                    // back.
                    MoreMenuAction.POST_BLACKLIST_TOGGLE,
                    MoreMenuAction.POST_DELETED -> {
                        FragmentNavigator.handleBackPressed()
                    }
                    MoreMenuAction.LEARN_MORE,
                    MoreMenuAction.NOTHING,
                    MoreMenuAction.MEMBER_BLOCKED,
                    MoreMenuAction.POST_ADD_REACTION,
                    MoreMenuAction.POST_SEND_TO_DRAFT,
                    MoreMenuAction.POST_COMMENT,
                    MoreMenuAction.POST_MUTED,
                    MoreMenuAction.POST_COMMENTS_TOGGLE,
                    MoreMenuAction.POST_UNSAVED,
                    MoreMenuAction.POST_SHARED,
                    MoreMenuAction.REACTION_SELECTED,
                    MoreMenuAction.PENDING -> {}
                }
            }
            18 -> {
                val fragment = target as PostDetailFragment
                val s = payload as JoinWaitingRoomResponse
                val space = value as LiveSpace
                // The loading dialog is closed before the live activity starts; the owning space
                // is looked up by the card's owning space id and passed as the event, with the
                // attendee id from the join response.
                LoadingDialog.close()
                val event = OwnableSpace.get(fragment.card.owningSpaceTag.id)
                LiveBroadcastActivity.startForViewer(space, event, s.attendeeId)
            }
            19 -> {
                val postDetailFragment = target as PostDetailFragment
                val result = payload as MNAction
                val commandError = value as CommandError
                // Mirrors the comment-commit failure path: the in-progress flag is cleared, the
                // action runs through safeInvoke, then the error dialog is shown.
                postDetailFragment.commitInProgress = false
                MNCallback.safeInvoke(result)
                DialogUtil.showError(commandError)
            }
            20 -> {
                val fragment = this.target as PostFragment
                val afterSave = this.payload as MNAction?
                val isUserConfirming = value as Boolean
                // Only a confirming answer does anything; skipDirtyCheck is set before afterSave
                // runs, so whatever afterSave triggers already sees the flag. A null afterSave
                // still sets the flag.
                if (isUserConfirming) {
                    fragment.skipDirtyCheck = true
                    afterSave?.run()
                }
            }
            21 -> {
                val assetData = target as AssetData
                val request = payload as DownloadManager.Request
                val isAuthorized = value as Boolean
                when {
                    // Checks run in order: denied permission aborts first, then a missing
                    // downloads directory; only when both pass is the prepared request enqueued
                    // with the download service.
                    !isAuthorized -> {
                        Timber.w("Download Aborted. User did not give permission!")
                        ToastUtil.showWarning(R.string.download_aborted)
                    }
                    !OsUtil.checkDownloadsDirectory() -> {
                        Timber.w("Download Aborted. Download Directory Not Found!")
                        ToastUtil.showWarning(R.string.download_aborted)
                    }
                    else -> {
                        val downloadService = AppUtil.getDownloadService()
                        ToastUtil.showDefault(R.string.download_started)
                        Timber.d("Starting File Download: %s", assetData.assetUrl)
                        downloadService.enqueue(request)
                    }
                }
            }
            22 -> {
                val exoProxy = target as ExoPlayerProxy
                val action = payload as ProxyAction
                val error = value as CommandError
                Timber.e("Could not refetch media: " + error.message)
                // The player is put into status 900 before the captured proxy action runs.
                exoProxy.updateStatusState(900)
                action.run()
            }
            23 -> {
                val dialog = target as SmallDialogScope
                val callback = payload as CoverPhotoPickerCallback
                @Suppress("UNCHECKED_CAST")
                val info = value as MNOptional<LocalFileInfo>
                // An empty optional does nothing, and no loading dialog is shown.
                info.value?.let {
                    val imageFileInfo = info.value!!
                    Timber.d("Selected image")
                    // The dark loading dialog stays open while the file size is read and is closed
                    // on every path before the callback or an error dialog.
                    LoadingDialog.showDark()
                    // The file must be an image and have a uri; otherwise the cover-not-supported
                    // error is shown.
                    if (imageFileInfo.isImage() && imageFileInfo.uri != null) {
                        var isImageLocationValid = true
                        val uri = imageFileInfo.uri!!
                        val contentResolver = dialog.dialog.viewContext.contentResolver
                        // The size is read through the dialog's content resolver and must pass
                        // AssetHandler.isValidFileSize; a failing size shows the
                        // file-size-exceeded error instead of calling back.
                        val fileSize = uri.targetFileSize(contentResolver)
                        Timber.d("Image is valid")
                        isImageLocationValid = isImageLocationValid && AssetHandler.isValidFileSize(
                            fileSize
                        )
                        if (isImageLocationValid) {
                            Timber.d("Image is valid size")
                            // On success the callback receives the uri as a string, not a file
                            // path.
                            val imagePath = imageFileInfo.uri.toString()
                            LoadingDialog.close()
                            callback(imagePath)
                        } else {
                            Timber.d("Image is too large")
                            LoadingDialog.close()
                            SmallDialog.showError(CommandError.fileSizeExceeded())
                        }
                    } else {
                        Timber.d("Selected image is not valid")
                        LoadingDialog.close()
                        SmallDialog.showError(
                            MNString.fromStringRes(R.string.cover_image_not_supported)
                        )
                    }
                }
            }
            24 -> {
                val fragment = target as SearchLocationFragment
                val item = payload as LocationData
                @Suppress("UNUSED_VARIABLE")
                val model = value as TextModel
                // Tapping a location row stores that row's LocationData on the fragment; the
                // tapped text model is not read.
                fragment.location = item
            }
            25 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as MNConsumer<SelectableMemberListItemModel>
                val model = payload as SelectableMemberListItemModel
                @Suppress("UNUSED_VARIABLE")
                val component = value as SelectableMemberModel
                // Forwards the model captured at construction, not the accepted value, to the
                // consumer.
                callback.accept(model)
            }
            26 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as MNConsumer<SelectableMemberModel>
                val model = payload as SelectableMemberModel
                @Suppress("UNUSED_VARIABLE")
                val component = value as SelectableMemberModel
                // As in case 25, the captured model is forwarded and the accepted model is only
                // type-checked.
                callback.accept(model)
            }
            27 -> {
                @Suppress("UNCHECKED_CAST")
                val viewBinding = target as AutoComponentViewBinding<*>
                @Suppress("UNCHECKED_CAST")
                val viewBindingProvider = payload as () -> ViewBinding
                val isSuccessfullyReturningFromActivity = value as Boolean
                // The binding is rebuilt from the provider only when the Boolean is true; on false
                // the old binding stays.
                if (isSuccessfullyReturningFromActivity) {
                    viewBinding.viewBinding = viewBindingProvider()
                }
            }
            28 -> {
                @Suppress("UNCHECKED_CAST")
                val fragment = target as BaseAboutFragment
                val space = payload as OwnableSpace
                @Suppress("UNUSED_VARIABLE")
                val model = value as LinkModel
                // The type check is made on fragment.space, while the cast below is made on the
                // payload space. Space types other than Network and SolmeBex do nothing.
                if (fragment.space is Network) {
                    Timber.v("Launching General Settings")
                    // Network spaces open the root settings screen and do not use the payload
                    // space.
                    FragmentNavigator.showFragment(SettingsRootFragment())
                } else if (fragment.space is SolmeBex) {
                    Timber.v(
                        "Launching Space Settings for: %s",
                        space.name
                    )
                    SpaceManagementFragment.create(
                        space as SolmeBex
                    ).show()
                }
            }
            else -> {
                // Any unmatched caseId lands here, passing the error and the captured consumer to
                // the video source's streaming-failure handling.
                val targetVideoSource = target as VideoSource
                @Suppress("UNCHECKED_CAST")
                val cbOnSuccess = payload as MNConsumer<Any?>
                val commandError = value as CommandError
                targetVideoSource.onStreamingFetchFailed(commandError, cbOnSuccess)
            }
        }
    }
}
