package com.syrino.android.features.chat.fragments

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * A thread of a private chat with blocked members can't be written to: Unblock runs [onUnblock]
 * (which opens the thread), Cancel leaves it closed.
 */
@Composable
fun SmallDialogScope.DisabledThreadDialog(onUnblock: MNAction)
{
    Title(MNString.fromStringRes(R.string.conversation_blocked_unable_to_send))
    Action(MNString.fromStringRes(R.string.unblock)) { onUnblock.run() }
    Cancel()
}
