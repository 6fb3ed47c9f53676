package ui.dialog.actions

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * A post card's follow-up dialog; [kind] 0 asks before the post is moved: Cancel closes it, Move
 * opens the space picker (PostCardActionHandler 4).
 */
class PostCardDialogContent(
    private val card: PostCard,
    private val kind: Int,
) : @Composable (SmallDialogScope) -> Unit {

    @Composable
    override fun invoke(scope: SmallDialogScope) {
        scope.Title(MNString.fromStringRes(R.string.move_post_name))
        scope.GutterActions(
            MNString.fromStringRes(R.string.cancel), {},
            MNString.fromStringRes(R.string.move_post_name), PostCardActionHandler(card, 4),
            SecondGutterStyle.Primary,
        )
    }
}
