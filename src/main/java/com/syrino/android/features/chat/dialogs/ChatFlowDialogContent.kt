package com.syrino.android.features.chat.dialogs

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Tells the user a conversation with the same members exists: view it, or create a new one anyway.
 */
@Composable
fun SmallDialogScope.ChatDuplicateConversationDialog(
    description: MNString,
    onView: () -> Unit,
    onCreateNew: () -> Unit
) {
    Description(description)
    Action(MNString.fromStringRes(R.string.view), onView)
    Action(MNString.fromStringRes(R.string.create), onCreateNew)
    Cancel()
}

/**
 * Asks where picked members go: into the existing conversation, or into a new one.
 */
@Composable
fun SmallDialogScope.ChatDestinationDialog(
    onAddToExisting: () -> Unit,
    onCreateNew: () -> Unit
) {
    Title(MNString.fromStringRes(R.string.add_members))
    Action(MNString.fromStringRes(R.string.add_member), onAddToExisting)
    Action(MNString.fromStringRes(R.string.create), onCreateNew)
    Cancel()
}
