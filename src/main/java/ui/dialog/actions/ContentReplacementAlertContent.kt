package ui.dialog.actions

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.MediaType
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import app.ui.dialogs.ActionRunnerFunction

/**
 * Dialog content lambda for the content replacement alert.
 *
 * Shows the title and subtitle for the media types and two gutter actions,
 * one for replacing and one for adding.
 */
internal class ContentReplacementAlertContent(
    private val mediaType: Int,
    private val subtitleType: Int,
    private val replaceAction: MNAction,
    private val addAction: MNAction
) : @Composable (SmallDialogScope) -> Unit {

    @Composable
    override fun invoke(scope: SmallDialogScope) {
        val mediaTypeInstance = MediaType
        // The title follows mediaType only. The subtitle combines subtitleType with the text for
        // the existing mediaType, so the two types can differ.
        scope.Title(mediaTypeInstance.getAlertTitleFromMediaType(mediaType))
        val existingTypeText = mediaTypeInstance.getExistingMediaTypeText(mediaType)
        scope.Subtitle(mediaTypeInstance.getAlertSubTitleFromMediaType(subtitleType, existingTypeText))
        // Replace is the first gutter action and Add the second. SecondGutterStyle.Primary styles
        // the Add action.
        scope.GutterActions(
            MNString.fromStringRes(R.string.replace_action_title),
            ActionRunnerFunction(7, replaceAction),
            MNString.fromStringRes(R.string.add_action_title),
            ActionRunnerFunction(8, addAction),
            SecondGutterStyle.Primary
        )
    }
}
