package com.syrino.android.features.chat.fragments

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Warns that the conversation has blocked (or, with muting on, muted) members, so messages can't be
 * sent; OK opens the conversation anyway, Cancel leaves it closed.
 */
@Composable
fun SmallDialogScope.BlockedMembersDialogContent(
    @StringRes messageRes: Int,
    conversation: Conversation,
    isConversationMutingEnabled: Boolean,
    confirmConversationAction: Runnable
)
{
    Title(MNString.fromStringRes(messageRes))
    Action(MNString.fromStringRes(R.string.ok)) { confirmConversationAction.run() }
    Cancel()
}
