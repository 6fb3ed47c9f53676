package com.syrino.android.features.chat.dialogs

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.ActionStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/** Confirms leaving the conversation; the warning action runs [onConfirm]. */
@Composable
fun SmallDialogScope.ChatLeaveConversationDialog(onConfirm: () -> Unit) {
    Action(MNString.fromStringRes(R.string.action_leave), onConfirm, style = ActionStyle.WARNING)
}

/** One action for a member: leave for oneself, remove from the group for anyone else, each confirmed first. */
@Composable
fun SmallDialogScope.ChatMemberActionMenu(memberName: String, isSelf: Boolean, onConfirm: () -> Unit) {
    val label = if (isSelf) {
        MNString.fromStringRes(R.string.action_leave)
    } else {
        MNString.fromStringRes(R.string.remove_person_from_group, memberName)
    }
    Action(label, { ui.dialog.actions.DeferredAction(isSelf, onConfirm, memberName, 3)() }, style = ActionStyle.WARNING)
}

/** Confirms removing [memberName] from the group; the warning action runs [onConfirm]. */
@Composable
fun SmallDialogScope.ChatRemoveMemberDialog(memberName: String, onConfirm: () -> Unit) {
    Title(MNString.fromStringRes(R.string.remove_person_from_group, memberName))
    Action(MNString.fromStringRes(R.string.remove), onConfirm, style = ActionStyle.WARNING)
}
