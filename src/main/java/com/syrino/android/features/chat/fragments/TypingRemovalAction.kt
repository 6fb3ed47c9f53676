package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import java.io.Serializable

/**
 * Runs some time after a typing event: drops the event's user from the typing indicator and hides
 * the indicator when no one is left typing. [kind] names the screen that scheduled it (1: the
 * conversation detail).
 */
class TypingRemovalAction(
    private val model: ChatTypingModel,
    private val event: TypingEventData,
    private val kind: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        model.removeTypingUser(event.user)
        model.toggleGone(!model.anyUsersTyping)
        model.markDirty()
    }
}
