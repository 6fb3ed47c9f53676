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
        DialogUtil.markAsReadAction(scope, conversationId, consumer)

        DialogUtil.markAsUnreadAction(scope, conversationId, consumer)

        DialogUtil.bookmarkOrUnbookmarkConversationAction(scope, conversationId, consumer)

        if (showExtraSection) {
            DialogUtil.muteOrUnmuteConversationAction(scope, conversationId, showLeaveOption, consumer)
        }
    }
}
