/*
 * Fills a thread's overflow menu by calling four DialogUtil scope extensions in turn, all sharing
 * one thread id and one consumer.
 */
package ui.dialog.actions

import androidx.compose.runtime.Composable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil

public class ThreadMoreMenuContent(
    private val threadId: Long,
    private val hasUnread: Boolean,
    private val consumer: MNConsumer<Any?>
) {

  @Composable
  fun invoke(scope: SmallDialogScope) {
    // The menu actions are scope extensions declared inside DialogUtil
    with(DialogUtil) {
      scope.MarkAsReadAction(threadId, consumer)
      scope.MarkAsUnreadAction(threadId, consumer)
      scope.BookmarkOrUnbookmarkConversationAction(threadId, consumer)
      // Mute is the only action that receives hasUnread.
      scope.MuteOrUnmuteConversationAction(threadId, hasUnread, consumer)
    }
  }
}
