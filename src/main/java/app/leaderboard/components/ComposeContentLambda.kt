package app.leaderboard.components

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import ui.dialog.actions.PostMenuAction2

/**
 * The confirmation before a member mutes a post for the first time ([kind] 4): Cancel closes the
 * dialog, Mute runs [muteAction].
 */
class ComposeContentLambda(
    private val post: PostCard,
    private val muteAction: PostMenuAction2,
    private val kind: Int,
) : @Composable (SmallDialogScope) -> Unit {

    @Composable
    override fun invoke(scope: SmallDialogScope) {
        scope.Title(MNString.fromStringRes(R.string.mute_token_title, post.postTypeFriendly))
        scope.GutterActions(
            MNString.fromStringRes(R.string.cancel), {},
            MNString.fromStringRes(R.string.action_mute), { muteAction.run() },
            SecondGutterStyle.Warning,
        )
    }
}
