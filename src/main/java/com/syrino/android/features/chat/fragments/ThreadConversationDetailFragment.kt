/*
 * Shows a thread conversation. The composer and a disabled-composer footer are both driven by
 * whether private chat is disabled in the root conversation. Each setup hook calls super first. A
 * private-chat toggle event reruns the composer and footer setup so they pick up the new setting.
 * The companion show method picks how the thread opens based on its root conversation.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.component.ComposerBarDisabledComponent
import com.syrino.android.features.chat.component.ComposerBarDisabledModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import kotlinx.coroutines.launch

class ThreadConversationDetailFragment : BaseConversationDetailFragment() {

    private val composerBarDisabledComponent = ComposerBarDisabledComponent(ComposerBarDisabledModel())

    override fun isReversed(): Boolean =
        false

    /**
     * This override does not call super, so no title update runs for threads.
     */
    override fun updateTitle() {
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        TogglePrivateChatHandler().subscribeToEvent(this) {
            // isPrivateChatDisabledInRoot is read from the current user's private-chat settings, so the
            // rebuild below picks up the change.

            onSetupComposerBar()
            onSetupFooter()
        }
    }

    override fun onSetupComposerBar() {
        super.onSetupComposerBar()

        (composer.model as ComposerBarModel).toggleGone(conversation.isPrivateChatDisabledInRoot)
    }

    override fun onSetupConversation() {
        super.onSetupConversation()

        // An empty createdAt list means no messages are loaded yet, and only then is message data
        // fetched. The fetch runs in lifecycleScope, so it is cancelled with the fragment's
        // lifecycle.
        val conversationHasMessages = conversation.messageData.createdAt.isNotEmpty()
        if (conversationHasMessages) return

        lifecycleScope.launch { conversation.fetchMessageData() }
    }

    override fun onSetupFooter() {
        super.onSetupFooter()

        addFooterComponent(composerBarDisabledComponent)

        (composerBarDisabledComponent.model as ComposerBarDisabledModel).apply {
            // This uses the same flag that onSetupComposerBar passes to the composer.
            toggleVisible(conversation.isPrivateChatDisabledInRoot)
            setMessageRes(if (conversation.isRootConversationSingleUser) {
                R.string.private_chat_composer_disabled_single_user
            } else {
                R.string.private_chat_composer_disabled_multi_user
            })
        }
    }

    companion object {
        fun show(conversation: Conversation, inputFocused: Boolean = false) {
            val action = ConversationAction(conversation, inputFocused, 1)
            // A single-user root runs the action at once, skipping both the blocked check and
            // safeInvoke.
            if (conversation.isRootConversationSingleUser) {
                action.run()
                return
            }

            // For example, a PRIVATE root with a blocked member gets the dialog, and its unblock
            // callback is this same action. A non-private root with blocked members still opens
            // normally.
            val isBlockedPrivateThread = conversation.rootConversationType == ConversationType.PRIVATE
                && conversation.hasBlockedMembers
            if (isBlockedPrivateThread) {
                SmallDialog {
                    DisabledThreadDialog(onUnblock = action)
                }.show()
                return
            }

            MNCallback.safeInvoke(action)
        }
    }
}
