/*
 * Composes a small dialog's member menu as a block-or-unblock entry followed by a report entry.
 * When inSpace is false, both space arguments go to reportUser as null, so spaceId 42 with inSpace
 * false reports with no space.
 */
package ui.dialog.actions

import androidx.compose.runtime.Composable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Person
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil

class MemberMoreMoreOptionsContent(
    val person: Person,
    val spaceId: Long,
    val inSpace: Boolean,
    val consumer: MNConsumer<Any?>
) : @Composable (SmallDialogScope) -> Unit {
    @Composable
    override fun invoke(scope: SmallDialogScope) {
        with(DialogUtil) {
            scope.BlockOrUnblockUserAction(person, consumer)
            val reportSpaceId = if (inSpace) spaceId else null
            val spaceName = if (inSpace) "Space" else null
            scope.reportUser(person, reportSpaceId, spaceName)
        }
    }
}
