/*
 * Shows the details of one gift transaction in a small dialog. Depending on who is viewing, it
 * also offers buttons, including one that opens the post, chat message or comment the gift is
 * attached to. Body builds a details model from the transaction and decides from the transaction's
 * targetable type whether that open action exists. It wires gutter actions that call
 * openTargetable. openTargetable dispatches on the targetable's own type: posts and comments go
 * through ContentController's builder chain, and chats go through a coroutine that runs
 * navigateToChat. Success and error callbacks flow back into Body's remembered flag and the
 * dialog's dismissal.
 */
package com.syrino.android.features.gamification.screens

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.TargetableData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toSmartDateShort
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.data.ScrollToMessageTarget
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.models.GiftTransactionDetailsModel
import com.syrino.android.ui.dialogs.compose.BaseSmallDialog
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import kotlinx.coroutines.launch

/**
 * The transaction is fixed at construction, and every recomposition of Body reads from it.
 */
class GiftTransactionDialog(
    val giftTransaction: GiftTransactionData
) : BaseSmallDialog<SmallDialogModel>() {

    /**
     * Built directly, so each dialog object gets its own model instance.
     */
    override val viewModel: SmallDialogModel = SmallDialogModel()

    companion object {

        // The path is concatenated onto networkLink as is, with no separator added; for memberId 5
        // and recognitionId 9 the result is networkLink followed by "members/5/recognitions/9".
        fun buildRecognitionUrl(
            memberId: Long,
            recognitionId: Long
        ): String {
            return Network.current().networkLink +
                "members/%d/recognitions/%d".format(memberId, recognitionId)
        }
    }

    @Composable
    override fun SmallDialogScope.Body() {
        val receiver = Person.create(giftTransaction.user)
        val sender = Person.create(giftTransaction.sender)
        // Resolved here because stringResource is composable and cannot be called inside the click
        // lambda that shows the toast.
        val giftText = stringResource(2131953980)
        GiftTransactionDetailsScreen(GiftTransactionDetailsModel(
            giftTransaction.giftDefinition.name,
            giftTransaction.giftDefinition.avatarUrl,
            giftTransaction.createdAt.toSmartDateShort(requireContext()),
            sender,
            receiver,
            giftTransaction.targetableType,
            giftTransaction.message
        ))

        // Remembered so the flag survives recomposition; it is passed to both GutterActions calls.
        var errorOccurred by remember { mutableStateOf(false) }

        // A CTA needs both a supported type and the matching transaction flag, so POST with
        // isAnyPost false gives no CTA. The when has no else, so a new enum value will not compile
        // until it is handled here.
        val hasCta = when(giftTransaction.targetableType) {
            TargetableType.POST -> giftTransaction.isAnyPost
            TargetableType.CHAT -> giftTransaction.isChatMessage
            TargetableType.COMMENT -> giftTransaction.isComment
            TargetableType.NONE -> false
            TargetableType.SPACE -> false
            TargetableType.BUNDLE -> false
            TargetableType.SPACES_COLLECTION -> false
            TargetableType.CONVERSATION -> false
            TargetableType.GAMIFICATION_GIFT_TRANSACTION -> false
            TargetableType.ANNOUNCEMENT -> false
        }

        // The resource is formatted with the type's display name; without a CTA the label is
        // MNString.EMPTY.
        val cta = when {
            hasCta -> MNString.fromStringRes(
                2131954383,
                giftTransaction.targetableType.getDisplayName()
            )
            else -> MNString.EMPTY
        }
        when {
            // The receiver always gets both actions, even when hasCta is false, in which case the
            // first action carries the empty label.
            receiver.isCurrentUser -> {
                GutterActions(
                    cta,
                    {
                        // The qualifier is needed because the lambda runs with SmallDialogScope as
                        // receiver; success dismisses through that scope.
                        this@GiftTransactionDialog.openTargetable(
                            giftTransaction.targetable,
                            onConfirmation = {
                                errorOccurred = true
                                this@Body.dismiss()
                            },
                            onError = { errorOccurred = false }
                        )
                    },
                    false,
                    errorOccurred,
                    MNString.fromStringRes(2131953979),
                    {
                        // requireContext throws if the fragment is detached when the button is
                        // clicked.
                        Toast.makeText(requireContext(), giftText, Toast.LENGTH_SHORT).show()
                        this@GiftTransactionDialog.dismiss()
                    },
                    SecondGutterStyle.Primary,
                    true,
                    false
                )
            }
            // Non-receivers get only the CTA, and only when one exists; otherwise no gutter
            // actions are shown.
            hasCta -> GutterActions(
                cta,
                {
                    this@GiftTransactionDialog.openTargetable(
                        giftTransaction.targetable,
                        onConfirmation = {
                            errorOccurred = true
                            this@Body.dismiss()
                        },
                        onError = { errorOccurred = false }
                    )
                },
                false
            )
        }
    }

    /**
     * Suspends so it can run inside the coroutine that openTargetable launches; both callbacks are
     * forwarded unchanged.
     */
    private suspend fun navigateToChat(
        chat: ChatMessageData,
        onConfirmation: () -> Unit,
        onError: (throwable: Throwable) -> Unit
    ) {
        // Remember whether the conversation was already loaded before fetching it
        val isKnownConversation = Conversations.findConversationById(chat.conversationId) != null
        // The scroll target carries the message id and its replyToId, so the opened conversation
        // can position on that message.
        Conversations.getOrFetch(
            FragmentNavigator.subscriptionHandler,
            chat.conversationId,
            ScrollToMessageTarget(chat.id, chat.replyToId),
            { conversation ->
                FragmentNavigator.showConversation(conversation, isKnownConversation)
                // Runs only after the conversation screen has been requested, so the dialog is
                // dismissed after navigation starts.
                onConfirmation()
            },
            { onError(it) }
        )
    }

    /**
     * Dispatches on the targetable's own type rather than on the transaction's targetableType that
     * Body used to decide whether a CTA exists.
     */
    fun openTargetable(
        targetable: TargetableData,
        onConfirmation: () -> Unit,
        onError: (throwable: Throwable) -> Unit
    ) {
        when (targetable.getTargetableType()) {
            TargetableType.POST -> {
                // A null post does nothing, and neither callback fires.
                targetable.post?.let {
                    ContentController.selectPostId(it.id)
                        .withErrorHandler { onError(it) }
                        .withSuccessHandler { onConfirmation() }
                        .go()
                }
            }

            TargetableType.CHAT -> {
                targetable.chat?.let { chat ->
                    lifecycleScope.launch {
                        navigateToChat(chat, onConfirmation, onError)
                    }
                }
            }

            TargetableType.COMMENT -> {
                // Comments open their parent post by postId and then scroll to the comment's id.
                targetable.comment?.let { comment ->
                    ContentController.selectPostId(comment.postId)
                        .withScrollToCommentId(comment.id)
                        .withErrorHandler { onError(it) }
                        .withSuccessHandler { onConfirmation() }
                        .go()
                }
            }

            // These types are no-ops, and neither callback is called.
            TargetableType.NONE -> {}
            TargetableType.SPACE -> {}
            TargetableType.BUNDLE -> {}
            TargetableType.SPACES_COLLECTION -> {}
            TargetableType.CONVERSATION -> {}
            TargetableType.GAMIFICATION_GIFT_TRANSACTION -> {}
            TargetableType.ANNOUNCEMENT -> {}
        }
    }
}
