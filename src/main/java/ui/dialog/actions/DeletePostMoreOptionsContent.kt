package ui.dialog.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.compose.ActionStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import java.util.concurrent.atomic.AtomicReference

/**
 * The delete choices of a recurring event ([kind] 1): this instance only (deleted at once, or
 * through the message popup) or every instance (the delete popup).
 */
class DeletePostMoreOptionsContent(
    private val card: PostCard,
    private val kind: Int,
) : @Composable (SmallDialogScope) -> Unit {

    @Composable
    override fun invoke(scope: SmallDialogScope) {
        val result = remember(card) { AtomicReference<Any>(MoreMenuAction.NOTHING) }
        scope.Title(MNString.fromStringRes(R.string.delete_s, card.postTypeFriendly))
        scope.Action(MNString.fromStringRes(R.string.this_event_only), { DeletePostAction(card, result, scope).run() }, false, ActionStyle.WARNING, null)
        scope.Action(MNString.fromStringRes(R.string.all_events), { EventPostAction(card, 3).run() }, true, ActionStyle.WARNING, null)
    }
}
