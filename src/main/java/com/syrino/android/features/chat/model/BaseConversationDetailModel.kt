/*
 * Keeps one conversation for a chat detail screen and runs that screen's actions against it, using
 * the shared subscription handler from FragmentNavigator. The id and the recipient label are read
 * from the conversation on every access. For a voice note, a local file is uploaded as an asset,
 * set on the conversation's draft, and the draft is sent. The nested Factory is how a
 * ViewModelProvider builds the model with its conversation.
 */
package com.syrino.android.features.chat.model

import com.syrino.android.app.network.CommandError
import android.net.Uri
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.empty
import com.syrino.android.features.audio.AudioAttachment
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.chat.data.Conversation

class BaseConversationDetailModel(val conversation: Conversation) : ViewModel() {
    override fun onCleared() {
        super.onCleared()
    }

    val conversationId: Long
        get() = conversation.id

    val messageRecipient: String
        get() {
            // The branches are checked in order, so a single-user conversation uses the paired
            // member's first name even if it is also a thread. A missing paired member gives an
            // empty string, a thread uses the author of its message, and anything else uses the
            // title.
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

    /** Deletes a message of this conversation on the server, then from the list. */
    fun deleteMessage(message: Conversation) {
        conversation.deleteMessage(FragmentNavigator.subscriptionHandler, message.messageData.id)
    }

    /** Reports a message's author to the network's moderators, with the message as context. */
    fun reportMessage(message: Conversation) {
        // The message author's id and the message id go with a fixed content kind and reason.
        NetworkPresenter.reportUser(
            FragmentNavigator.subscriptionHandler,
            message.messageData.user.id,
            message.messageData.id,
            "chat_message",
            "inappropriate"
        )
    }

    /**
     * Uploads a recorded voice note (a local audio file) and sends it as a message of this
     * conversation, then clears the draft that carried it. Nothing is sent when the upload fails.
     */
    suspend fun sendVoiceNoteMessage(attachment: AudioAttachment) {
        val file = File(attachment.source)
        // If the recorded file is missing, the method returns at once and nothing is uploaded.
        if (!file.exists()) return
        val handler = FragmentNavigator.subscriptionHandler
        val fileInfo = LocalFileInfo.create("audio/x-m4a", file.name, Uri.fromFile(file))
        // This wraps the callback-based upload in a suspension. Success resumes with the asset. An
        // error resumes with null, which triggers the return below.
        val asset = suspendCancellableCoroutine<AssetData?> { continuation ->
            AssetHandler.uploadAsset(handler, fileInfo, AssetStyle.VOICE_NOTE, false, null,
                object : MNConsumer<AssetData> { override fun acceptThrows(value: AssetData) = continuation.resume(value) },
                object : MNConsumer<CommandError> { override fun acceptThrows(value: CommandError) = continuation.resume(null) })
        } ?: return
        val draft = conversation.draft
        draft.attachedAsset = asset
        // The text is blanked so the sent message carries only the asset.
        draft.updateContent(String.empty())
        // The draft is cleared only in the success action. The failure consumer does nothing, so
        // after a failed send the draft keeps the asset.
        conversation.sendMessage(handler, draft, MNAction { conversation.clearDraft() }, MNConsumer { })
    }

    class Factory(private val conversation: Conversation) :
        ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when (modelClass) {
                BaseConversationDetailModel::class.java -> {
                    @Suppress("UNCHECKED_CAST")
                    BaseConversationDetailModel(conversation) as T
                }
                else -> {
                    // This factory builds only this model class. Any other requested class throws
                    // here.
                    throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
                }
            }
        }
    }
}
