/*
 * Receives the result of a submit and handles it one of two ways, depending on which constructor
 * built the object. A non-null fragment means the comment-thread variant: it casts the result to
 * CommentData, clears the draft and composer focus, updates the edited comment or appends a new
 * reply, then invokes a SubmitCompletedCallback. Otherwise the conversation variant casts the
 * result to Conversation, requests a scroll to a message and sends a NavigateToChat command.
 * callback is stored untyped and cast back to each variant's own type.
 */
package app.comments.actions

import callbacks.SubmitCompletedCallback

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CommentData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ScrollToMessageState
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import kotlinx.coroutines.launch

/**
 * Result consumer with two variants: the comment-thread variant applies a submitted comment to
 * the thread; the conversation variant requests a scroll to the target message and navigates to
 * the chat.
 */
internal class SubmitResultConsumer : MNConsumer<Any?>, Serializable {

    /**
     * Exactly one of fragment and conversation is non-null, depending on the constructor used, and
     * acceptThrows branches on fragment.
     */
    private val fragment: CommentThreadFragment?
    private val conversation: Conversation?
    private val isEdit: Boolean
    /**
     * In the conversation variant this field holds focusComposer and is passed on as inputFocused.
     */
    private val isParentComment: Boolean
    /**
     * Set only by the thread variant; on an edit it replaces the reactions of the received data.
     */
    private val reactions: List<*>?
    private val clearAndFocus: (() -> Unit)?
    private val callback: Any

    /** Comment-thread variant. */
    constructor(
        fragment: CommentThreadFragment,
        isEdit: Boolean,
        reactions: List<*>?,
        isParentComment: Boolean,
        callback: SubmitCompletedCallback,
    ) {
        this.fragment = fragment
        this.conversation = null
        this.isEdit = isEdit
        this.isParentComment = isParentComment
        this.reactions = reactions
        this.clearAndFocus = null
        this.callback = callback
    }

    /** Conversation variant. */
    constructor(
        conversation: Conversation,
        isEdit: Boolean,
        focusComposer: Boolean,
        clearAndFocus: () -> Unit,
        callback: MNConsumer<Any?>,
    ) {
        // Here clearAndFocus and callback later become NavigateToChat's onSuccess and onError.
        this.fragment = null
        this.conversation = conversation
        this.isEdit = isEdit
        this.isParentComment = focusComposer
        this.reactions = null
        this.clearAndFocus = clearAndFocus
        this.callback = callback
    }

    override fun acceptThrows(o: Any?) {
        val fragment = fragment
        if (fragment != null) {
            // In this variant the result must be a CommentData, or the cast throws.
            val data = o as CommentData
            DraftComment.clearThread()
            fragment.composerBar.clearFocus()
            if (isEdit) {
                if (reactions != null) {
                    // When a reactions list was given at construction, it overwrites the reactions
                    // on the received data.
                    data.reactions = reactions as List<Nothing>
                }
                // isParentComment picks whether the edited data replaces the parent comment or a
                // reply.
                if (isParentComment) {
                    fragment.viewModel.updateParentComment(data)
                } else {
                    fragment.viewModel.updateReply(data)
                }
                fragment.resetComposer()
            } else {
                fragment.composerBar.renderAndPopulate()
                fragment.viewModel.appendReply(data)
                val repliesPageableModel = fragment.viewModel.repliesPageableModel
                if (repliesPageableModel != null) {
                    // The count is read after appendReply and increased by one, so a count of 4
                    // gives the scroll job 5. Without a pageable model, no scroll is launched.
                    val replyCount = repliesPageableModel.count + 1
                    // The scroll runs in the screen's composition scope; the parent reply draft is
                    // started either way.
                    fragment.composeScope.launch(block = ReplyScrollJob(fragment, replyCount))
                }
                // Runs for every new reply, whether or not a scroll was launched.
                fragment.startCommentDraft()
            }
            (callback as SubmitCompletedCallback).invoke()
        } else {
            // Non-null here, because the conversation constructor, the only one that leaves
            // fragment null, sets both conversation and clearAndFocus.
            val conversation = conversation!!
            val loadedConversation = o as Conversation
            val versioned = conversation.scrollState as? ScrollToMessageState.Versioned
            val target = versioned?.target
            // Both ids default to -1L when the scroll state is not Versioned or has no target.
            // Example: a non-Versioned state with a null messageId yields
            // requestScrollToMessage(-1, -1).
            val targetMessageId = target?.messageId ?: -1L
            val replyToId = target?.replyToId ?: -1L
            // The stored conversation's messageId takes precedence over the target's replyToId.
            // The scroll request goes to the loaded conversation, which NavigateToChat then
            // receives.
            loadedConversation.requestScrollToMessage(targetMessageId, conversation.messageId ?: replyToId)
            sendNavigationCommand(
                NavigateToChat(
                    loadedConversation,
                    isEdit,
                    inputFocused = isParentComment,
                    onSuccess = clearAndFocus!!,
                    onError = callback as MNConsumer<CommandError>
                )
            )
        }
    }
}
