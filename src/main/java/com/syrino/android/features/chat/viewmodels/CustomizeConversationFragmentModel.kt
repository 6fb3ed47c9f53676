package com.syrino.android.features.chat.viewmodels

import androidx.compose.foundation.text.input.TextFieldState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

class CustomizeConversationFragmentModel(val conversationId: Long) :
    BaseComposeFragmentModel<CustomizeConversationFragmentModel>() {

    /**
     * Resolved once when the model is created; null if the id is not found.
     */
    val conversation: Conversation? = Conversations.findConversationById(conversationId)

    /**
     * State of the name field, initialized with the conversation's current title.
     */
    val nameFieldState: TextFieldState = TextFieldState(initialText = conversation?.title ?: "")

    class Factory(private val conversationId: Long) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this exact class is built, so the unchecked cast runs only after the match; any
            // other class throws UnsupportedOperationException.
            if (modelClass == CustomizeConversationFragmentModel::class.java) {
                return CustomizeConversationFragmentModel(conversationId) as T
            }
            throw UnsupportedOperationException(
                "$modelClass is not ${CustomizeConversationFragmentModel::class.java}"
            )
        }
    }
}
