/*
 * Holds the state for a conversation's settings screen: the conversation found by id at
 * construction, a list scroll state and a member fetch that runs once. fetchMembers asks
 * NetworkPresenter for members from offset 0 up to the configured group cap and stores them on the
 * conversation. The Factory builds the model with its id.
 */
package com.syrino.android.features.chat.viewmodels

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

class ConversationSettingsFragmentModel(val conversationId: Long) :
    BaseComposeFragmentModel<ConversationSettingsFragmentModel>() {

    /**
     * Looked up once, when the model is created. It is null if Conversations holds no such id, and
     * then fetchMembers does nothing.
     */
    val conversation: Conversation? = Conversations.findConversationById(conversationId)

    internal var membersRequested: Boolean = false

    /**
     * [LazyListState] owned by the model and passed to the settings screen's list.
     */
    val lazyListState: LazyListState = LazyListState()

    fun fetchMembers(handler: SubscriptionHandler) {
        if (membersRequested) return
        val conversationData = conversation ?: return
        // The flag is set before the request and cleared only by the error callback. A failed
        // fetch can therefore be retried, while a successful one is never repeated for this model.
        membersRequested = true
        NetworkPresenter.getSpaceAllMembers(
            handler,
            conversationData.id,
            0,
            AppConfig.maxGroupConversationMembers,
            null,
            null,
            null,
            { conversationData.setPairedMembers(it.items) },
            { membersRequested = false }
        )
    }

    class Factory(private val conversationId: Long) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == ConversationSettingsFragmentModel::class.java) {
                return ConversationSettingsFragmentModel(conversationId) as T
            }
            // Any other requested class is rejected, because this factory can only build this
            // model with its conversation id.
            throw UnsupportedOperationException(
                "$modelClass is not ${ConversationSettingsFragmentModel::class.java}"
            )
        }
    }
}
