package app.leaderboard.components

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import ui.dialog.actions.PersonActionRunnable
import ui.dialog.actions.PostMuteToggleAction

/**
 * Confirmation dialog contents. [kind] 4: before a member mutes a post for the first time
 * (receiver the PostCard, argument the PostMuteToggleAction to run on Mute); 6: before a member blocks
 * a person (receiver the Person, argument the MNConsumer told of the result). Cancel closes the
 * dialog.
 */
class ComposeContentLambda(
    private val receiver: Any,
    private val argument: Any,
    private val kind: Int,
) : @Composable (SmallDialogScope) -> Unit {

    @Composable
    override fun invoke(scope: SmallDialogScope) {
        when (kind) {
            6 -> {
                val person = receiver as Person
                scope.Title(MNString.fromStringRes(R.string.block_s, person.firstName))
                scope.GutterActions(
                    MNString.fromStringRes(R.string.cancel), {},
                    MNString.fromStringRes(R.string.block_s, person.firstName),
                    { PersonActionRunnable(person, argument as MNConsumer<*>, 4).invoke() },
                    SecondGutterStyle.Warning,
                )
            }
            else -> {
                val post = receiver as PostCard
                scope.Title(MNString.fromStringRes(R.string.mute_token_title, post.postTypeFriendly))
                scope.GutterActions(
                    MNString.fromStringRes(R.string.cancel), {},
                    MNString.fromStringRes(R.string.action_mute), { (argument as PostMuteToggleAction).run() },
                    SecondGutterStyle.Warning,
                )
            }
        }
    }
}
