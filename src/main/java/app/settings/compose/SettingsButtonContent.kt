/*
 * Chooses between the settings scope's warning button and its secondary button based on
 * isDestructive, and gives either one the same title, click handler and modifier.
 */
package app.settings.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.settings.screens.SettingsScope

class SettingsButtonContent(
    private val title: MNString,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val isEnabled: Boolean,
    private val scope: SettingsScope,
    private val isDestructive: Boolean,
) {
    @Composable
    operator fun invoke() {
        // In both branches isEnabled goes to the dense parameter, which is the only thing it
        // controls here.
        when (isDestructive) {
            true -> scope.WarningButton(
                text = title,
                onClick = onClick,
                modifier = modifier,
                dense = isEnabled,
            )

            false -> scope.SecondaryButton(
                text = title,
                onClick = onClick,
                modifier = modifier,
                dense = isEnabled,
            )
        }
    }
}
