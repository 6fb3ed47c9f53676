package com.syrino.android.features.chat.compose

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * The long-press menu of one chat message: one action per option, in order. A tap closes the
 * dialog and then runs the option. With [showTitle] the message's author heads the menu.
 */
@Composable
fun SmallDialogScope.ChatMessageActionsContent(
    message: Conversation,
    options: List<ActionWithTitle>,
    showTitle: Boolean,
) {
    if (showTitle) Title(MNString.fromString(message.messageData.user.fullName))
    for (option in options) {
        Action(option.title, {
            dismiss()
            option.action.run()
        }, option.isEnabled)
    }
}
