/*
 * Builds and immediately shows small Compose dialogs for chat creation flows. One dialog lets the
 * user choose between viewing a duplicate existing conversation and creating a new one. Another
 * lets the user choose whether added members join an existing conversation or a new one. Each
 * public function delegates to a private builder that wraps a composable in SmallDialog and passes
 * the callbacks through unchanged.
 */
package com.syrino.android.features.chat.dialogs

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialog

fun showDuplicateConversationDialog(
    onView: () -> Unit,
    onCreateNew: () -> Unit,
    counterpartName: String? = null
) {
    createDuplicateConversationDialog(onView, onCreateNew, counterpartName).show()
}

private fun createDuplicateConversationDialog(
    onView: () -> Unit,
    onCreateNew: () -> Unit,
    counterpartName: String?
): SmallDialog {
    // A non-null name, even an empty one, selects the named description. Null falls back to the
    // generic text.
    val description = counterpartName?.let {
        MNString.fromStringRes(R.string.create_message_existing_conversation_named_description_2, it)
    } ?: MNString.fromStringRes(R.string.create_message_existing_conversation_description)
    return SmallDialog {
        ChatDuplicateConversationDialog(
            description = description,
            onView = onView,
            onCreateNew = onCreateNew
        )
    }
}

fun showAddMembersDestinationDialog(onAddToExisting: () -> Unit, onCreateNew: () -> Unit) {
    createAddMembersDestinationDialog(onAddToExisting, onCreateNew).show()
}

private fun createAddMembersDestinationDialog(onAddToExisting: () -> Unit, onCreateNew: () -> Unit): SmallDialog =
    SmallDialog { ChatDestinationDialog(onAddToExisting, onCreateNew) }
