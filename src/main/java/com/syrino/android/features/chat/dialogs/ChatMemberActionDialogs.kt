/*
 * Shows small Compose dialogs for chat member actions: leaving a conversation, a member action
 * menu, and confirming a member's removal. Each wraps a composable in SmallDialog and calls show
 * at once.
 */
package com.syrino.android.features.chat.dialogs

import com.syrino.android.ui.dialogs.compose.SmallDialog

fun showLeaveConversationDialog(onConfirm: () -> Unit) {
    createLeaveConversationDialog(onConfirm).show()
}

private fun createLeaveConversationDialog(onConfirm: () -> Unit): SmallDialog =
    SmallDialog { ChatLeaveConversationDialog(onConfirm) }

fun showMemberActionMenu(
    memberName: String,
    isSelf: Boolean,
    onConfirm: () -> Unit
) {
    // Unlike its neighbours, this dialog is built inline rather than through a private builder.
    SmallDialog { ChatMemberActionMenu(memberName, isSelf, onConfirm) }.show()
}

fun showRemoveMemberDialog(memberName: String, onConfirm: () -> Unit) {
    createRemoveMemberDialog(memberName, onConfirm).show()
}

private fun createRemoveMemberDialog(memberName: String, onConfirm: () -> Unit): SmallDialog =
    SmallDialog { ChatRemoveMemberDialog(memberName, onConfirm) }
