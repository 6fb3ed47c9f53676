package ui.dialog.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Body of the delete-confirmation dialog. The title uses the card's singular type name and the
 * subtitle uses its plural.
 */
internal class DialogContentLambda(
    private val responseCard: PostCard,
) {
    @Composable
    operator fun invoke(scope: SmallDialogScope) {
        scope.Title(text = MNString.fromStringRes(R.string.post_delete_confirmation_title, responseCard.postTypeFriendly))
        scope.Subtitle(MNString.fromStringRes(R.string.post_delete_confirmation_message, responseCard.postTypePluralFriendly))
        scope.GutterActions(
            text = MNString.fromStringRes(R.string.general_cancel),
            onClick = remember { DialogButtonAction(9) },
            secondaryText = MNString.fromStringRes(R.string.general_confirm_delete),
            secondaryOnClick = remember(responseCard) { PostCardAction(responseCard, 4) },
            secondaryStyle = SecondGutterStyle.Primary,
        )
    }
}

internal class SuccessReportDialogContent(
    private val reportedCard: PostCard,
) {
    @Composable
    operator fun invoke(scope: SmallDialogScope) {
        // Report-success body with a single gutter button, so only the first button and action are
        // given.
        scope.Title(MNString.fromStringRes(2131953931))
        scope.Subtitle(MNString.fromStringRes(2131953640, reportedCard.postTypeFriendly))
        scope.GutterActions(
            MNString.fromStringRes(2131953692),
            remember { DialogButtonAction(11) },
        )
    }
}
