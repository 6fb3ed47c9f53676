package app.compose.content

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import ui.dialog.actions.BlacklistDialogAction
import ui.dialog.actions.PostBlacklistReasonLambda

/**
 * The reasons a member can give to hide a post ([kind] 4): not interested, offensive or spam. The
 * chosen reason is sent, then [onHidden] runs and [callback] hears the result.
 */
class ComposeContentLambda(
    private val post: PostCard,
    private val onHidden: BlacklistDialogAction,
    private val kind: Int,
    private val callback: MNConsumer<*>?,
) : @Composable (SmallDialogScope) -> Unit {

    @Composable
    override fun invoke(scope: SmallDialogScope) {
        scope.Title(MNString.fromStringRes(R.string.report))
        scope.Action(MNString.fromStringRes(R.string.hide_reason_not_interesting, post.postTypeFriendly), { PostBlacklistReasonLambda(post, onHidden, callback, 0).invoke() })
        scope.Action(MNString.fromStringRes(R.string.hide_reason_offensive, post.postTypeFriendly), { PostBlacklistReasonLambda(post, onHidden, callback, 1).invoke() })
        scope.Action(MNString.fromStringRes(R.string.hide_reason_spam, post.postTypeFriendly), { PostBlacklistReasonLambda(post, onHidden, callback, 2).invoke() })
    }
}
