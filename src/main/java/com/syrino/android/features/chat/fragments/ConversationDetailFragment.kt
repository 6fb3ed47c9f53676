/*
 * Opens a conversation screen from a navigation command: show builds a new fragment, puts the
 * conversation and the focus choices into its arguments, and then displays it. Arguments must be
 * in place before show() runs, since the screen reads them from there.
 */
package com.syrino.android.features.chat.fragments

import android.os.Bundle
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.features.chat.data.Conversation

/**
 * Conversation screen opened from a navigation command. Opening it focuses the composer when any
 * of the focus flags is set.
 */
@SingleInstanceNavigation
class ConversationDetailFragment : BaseConversationDetailFragment()
{
    companion object
    {
        @JvmStatic
        fun show(
            conversation: Conversation,
            inputFocused: Boolean = false,
            focusThreadWithId: Long? = null,
            openInputFocused: Boolean = false,
            autofocusInput: Boolean = false,
        )
        {
            val fragment = ConversationDetailFragment()
            val arguments = fragment.arguments ?: Bundle()
            arguments.putSerializable(ARGUMENT_CONVERSATION, conversation)
            // The three focus flags collapse into one stored value, so autofocusInput = true alone
            // still stores true.
            arguments.putBoolean(ARGUMENT_INPUT_FOCUSED, inputFocused || openInputFocused || autofocusInput)
            // The thread id is written only when given, so an absent key means no thread to focus.
            focusThreadWithId?.let { arguments.putLong("focus_thread_id", it) }
            fragment.arguments = arguments
            fragment.show()
        }
    }
}
