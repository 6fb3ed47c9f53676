package chooser

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The title drawn over a chooser button. It shares the button's interaction source, so pressing
 * the label presses the button too.
 */
@Composable
fun ChooserButtonLabel(title: MNString, onClick: () -> Unit, interactionSource: MutableInteractionSource)
{
    TextButton(onClick = onClick, interactionSource = interactionSource) {
        TextComponent(
            model = TextModel(text = title, color = Color.White),
            style = MNTheme.typography.bodyBold
        )
    }
}
