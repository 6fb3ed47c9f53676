/*
 * Builds the action menu for an all-member chat in a small dialog. The read, unread and bookmark
 * actions always appear, and the mute action appears only when showExtraSection is set.
 */
package ui.dialog.actions

import androidx.compose.runtime.Composable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil

class AllMemberChatMenuContent(
    private val conversationId: Long,
    private val consumer: MNConsumer<Any?>,
    private val showExtraSection: Boolean,
    private val showLeaveOption: Boolean
) {
    @Composable
    operator fun invoke(scope: SmallDialogScope) {
        with(DialogUtil) {
        scope.MarkAsReadAction(conversationId, consumer)

        scope.MarkAsUnreadAction(conversationId, consumer)

        scope.BookmarkOrUnbookmarkConversationAction(conversationId, consumer)

        // showLeaveOption is only passed to the mute action, so it has no effect when
        // showExtraSection is false.
        if (showExtraSection) {
            scope.MuteOrUnmuteConversationAction(conversationId, showLeaveOption, consumer)
        }
        }
    }
}
