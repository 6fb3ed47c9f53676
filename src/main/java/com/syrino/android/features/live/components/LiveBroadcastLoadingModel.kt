package com.syrino.android.features.live.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The messages shown in turn while a live broadcast gets ready, the closing message, and the
 * callbacks for a finished round of messages and for the end of loading.
 */
class LiveBroadcastLoadingModel : BaseComponentModel<LiveBroadcastLoadingModel>() {
    var messagesList: List<String> = emptyList()
        private set
    var endMessage: String = ""
        private set
    var endMessageMillis: Long = 0L
        private set
    var messageFrequencyMillis: Long = DEFAULT_MESSAGE_FREQUENCY_MILLIS
    var onMessagesRoundComplete: MNAction? = null
        private set
    var onLoadingFinishes: MNAction? = null
        private set

    fun setMessagesList(messages: List<String>): LiveBroadcastLoadingModel {
        messagesList = messages
        return this
    }

    fun setEndMessage(message: String): LiveBroadcastLoadingModel {
        endMessage = message
        return this
    }

    fun setEndMessageMillis(millis: Long): LiveBroadcastLoadingModel {
        endMessageMillis = millis
        return this
    }

    fun setOnMessagesRoundComplete(action: MNAction?): LiveBroadcastLoadingModel {
        onMessagesRoundComplete = action
        return this
    }

    fun setOnLoadingFinishes(action: MNAction?): LiveBroadcastLoadingModel {
        onLoadingFinishes = action
        return this
    }

    companion object {
        const val DEFAULT_MESSAGE_FREQUENCY_MILLIS = 3_000L
    }
}
