package app.compose.content

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.models.Person
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil
import ui.dialog.actions.PostMenuFollowUpAction
import ui.dialog.actions.PostBlacklistReasonLambda
import ui.dialog.actions.ReportSelectionAction

/**
 * The reasons a member can give, by [kind]: 4 hides a post (first the post, second the action run
 * once it is hidden, third the callback that hears the result): not interested, offensive or spam;
 * 6 reports a person (first the person, second the content's id, third its type): offensive, spam,
 * impersonation or other; 7 hides a comment (first the post, second the comment, third the action
 * run once it is hidden): not interested, offensive or spam.
 */
class ComposeContentLambda(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
    private val third: Any?,
) : @Composable (SmallDialogScope) -> Unit {

    @Composable
    override fun invoke(scope: SmallDialogScope) {
        scope.Title(MNString.fromStringRes(R.string.report))
        when (kind) {
            6 -> {
                val person = first as Person
                val id = second as Long?
                val source = third as String?
                scope.Action(MNString.fromStringRes(R.string.report_reason_offensive), { ReportSelectionAction(person, id, source, 1).invoke() })
                scope.Action(MNString.fromStringRes(R.string.report_reason_spam), { ReportSelectionAction(person, id, source, 2).invoke() })
                scope.Action(MNString.fromStringRes(R.string.report_reason_impersonation), { ReportSelectionAction(person, id, source, 3).invoke() })
                scope.Action(MNString.fromStringRes(R.string.report_reason_other), { ReportSelectionAction(person, id, source, 4).invoke() })
            }
            7 -> {
                val post = first as PostCard
                val comment = second as Comment
                val onHidden = third as MNAction
                val type = MNString.fromStringRes(R.string.comment)
                scope.Action(MNString.fromStringRes(R.string.hide_reason_not_interesting, type), { DialogUtil.blacklistComment(post, comment, BlacklistTypes.NOT_INTERESTING, onHidden) })
                scope.Action(MNString.fromStringRes(R.string.hide_reason_offensive, type), { DialogUtil.blacklistComment(post, comment, BlacklistTypes.OFFENSIVE, onHidden) })
                scope.Action(MNString.fromStringRes(R.string.hide_reason_spam, type), { DialogUtil.blacklistComment(post, comment, BlacklistTypes.SPAM, onHidden) })
            }
            else -> {
                val post = first as PostCard
                val onHidden = second as PostMenuFollowUpAction
                val callback = third as MNConsumer<*>?
                scope.Action(MNString.fromStringRes(R.string.hide_reason_not_interesting, post.postTypeFriendly), { PostBlacklistReasonLambda(post, onHidden, callback, 0).invoke() })
                scope.Action(MNString.fromStringRes(R.string.hide_reason_offensive, post.postTypeFriendly), { PostBlacklistReasonLambda(post, onHidden, callback, 1).invoke() })
                scope.Action(MNString.fromStringRes(R.string.hide_reason_spam, post.postTypeFriendly), { PostBlacklistReasonLambda(post, onHidden, callback, 2).invoke() })
            }
        }
    }
}
