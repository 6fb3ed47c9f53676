/*
 * Backs a screen that renames a conversation. The name field starts from the conversation's title,
 * and isSaveEnabled decides whether saving is offered. saveConversation sends the trimmed name
 * through NetworkPresenter. isSaving is Compose state, so a composition that reads isSaveEnabled
 * is updated when a save starts or ends. On success the returned data is stored in Conversations
 * before the caller's callback runs, and on failure an error toast is shown.
 */
package com.syrino.android.features.chat.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.models.utils.ToastUtil
import androidx.compose.foundation.text.input.TextFieldState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

class CustomizeConversationFragmentModel(val conversationId: Long) :
    BaseComposeFragmentModel<CustomizeConversationFragmentModel>() {

    val conversation: Conversation? = Conversations.findConversationById(conversationId)

    /**
     * State of the name field, initialized with the conversation's current title.
     */
    val nameFieldState: TextFieldState = TextFieldState(initialText = conversation?.title ?: "")

    /** True while a rename is being saved. */
    private var isSaving by mutableStateOf(false)

    /** Save is offered once the name is non-blank, differs from the current title and no save runs. */
    val isSaveEnabled: Boolean
        get()
        {
            // Trimming means "  Team " matches a title of "Team" and leaves save off. Input of
            // only spaces trims to empty and also leaves save off.
            val name = nameFieldState.text.toString().trim()
            return !isSaving && name.isNotEmpty() && name != conversation?.title
        }

    /** Saves the new name; the updated conversation replaces the stored one before [onSuccess]. */
    fun saveConversation(onSuccess: () -> Unit)
    {
        // With no conversation found, it returns without setting isSaving and without calling
        // onSuccess.
        val conversation = conversation ?: return
        isSaving = true
        NetworkPresenter.updateConversationTitle(
            null,
            conversation.id,
            nameFieldState.text.toString().trim(),
            MNConsumer { data ->
                isSaving = false
                // The data is stored before onSuccess runs, so code in that callback that reads
                // Conversations sees the new title.
                Conversations.putConversations(data)
                onSuccess()
            },
            MNConsumer { error ->
                isSaving = false
                // isSaving has already been reset at this point, so the user can edit the name and
                // try again after the error toast.
                ToastUtil.showError(error)
            }
        )
    }

    class Factory(private val conversationId: Long) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == CustomizeConversationFragmentModel::class.java) {
                return CustomizeConversationFragmentModel(conversationId) as T
            }
            throw UnsupportedOperationException(
                "$modelClass is not ${CustomizeConversationFragmentModel::class.java}"
            )
        }
    }
}
