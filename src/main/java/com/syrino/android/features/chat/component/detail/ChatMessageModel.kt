package com.syrino.android.features.chat.component.detail

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model for a single chat message. Click events go to optional handlers and do nothing when none
 * is set.
 */
class ChatMessageModel : BaseComponentModel<ChatMessageModel>(), ChatComponentModel {

    // region Properties
    var message: ChatMessageData = ChatMessageData()

    /** Handler for long-click events on this message */
    var onLongClickHandler: MNConsumer<ChatMessageData>? = null

    /** Handler fired when a link within this message is clicked. */
    var onLinkClickedHandler: MNConsumer<String>? = null

    var hasShadow: Boolean = false
    // endregion

    // region Config
    override fun copy(source: ChatMessageModel) {
        super.copy(source)
        // Only message is assigned here. The handlers and hasShadow keep their current values.
        this.message = source.message
    }
    // endregion

    // region Actions
    fun notifyLongClick() {
        // Sends the whole message, not just its id, so the handler can act on its contents.
        onLongClickHandler?.accept(message)
    }

    /** Forwards the clicked link's [url] to [onLinkClickedHandler]. */
    fun signalLinkClicked(url: String) {
        onLinkClickedHandler?.accept(url)
    }
    // endregion
}
