package com.syrino.android.features.chat.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.chat.data.Conversation

class BaseConversationDetailModel(val conversation: Conversation) : ViewModel() {
    override fun onCleared() {
        super.onCleared()
    }

    val conversationId: Long
        get() = conversation.id

    /**
     * One-to-one chats use the paired member's first name, or an empty string when there is none.
     * Threads use the thread author's first name, and everything else uses the title. Single-user
     * is checked before thread.
     */
    val messageRecipient: String
        get() {
            return when {
                conversation.isSingleUser -> {
                    conversation.pairedMember?.firstName ?: ""
                }
                conversation.isThread -> {
                    conversation.messageData.user.firstName
                }
                else -> {
                    conversation.title
                }
            }
        }

    class Factory(private val conversation: Conversation) :
        ViewModelProvider.Factory {

        /**
         * Only this model class can be built; any other requested class throws, naming the class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when (modelClass) {
                BaseConversationDetailModel::class.java -> {
                    @Suppress("UNCHECKED_CAST")
                    BaseConversationDetailModel(conversation) as T
                }
                else -> {
                    throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
                }
            }
        }
    }
}
