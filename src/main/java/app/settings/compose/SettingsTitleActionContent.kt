/*
 * Provides two renderings of an optional label and click handler: a small dialog with a fixed
 * title, the label as its subtitle and a done action, or a single primary button inside a row.
 * Kotlin chooses the overload from the type of scope passed to invoke.
 */
package app.settings.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.get
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

class SettingsTitleActionContent(
    private val label: MNString?,
    private val onClick: (() -> Unit)?,
) {
    @Composable
    operator fun invoke(scope: SmallDialogScope) {
        // The dialog form requires a non-null label, because the !! below throws
        // NullPointerException otherwise, while a null onClick just makes the done action do
        // nothing.
        scope.Title(
            text = MNString.fromStringRes(R.string.social_settings_modal_label_toggle_title),
        )

        // A blank message falls back to the default text
        val subtitleText = if (label!!.isBlank()) MNString.fromStringRes(R.string.misc_empty) else label
        scope.Subtitle(subtitleText)
        scope.GutterActions(
            text = MNString.fromStringRes(R.string.app_general_done),
            onClick = onClick ?: {},
        )
    }

    @Suppress("unused")
    @Composable
    operator fun invoke(scope: RowScope) {
        val label = label?.get()
        val onClick = onClick

        // The button is drawn only when onClick is set and the resolved label passes
        // isNotBlankOrNull; in every other case this overload adds nothing to the row.
        if (label.isNotBlankOrNull() && onClick != null) {
            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = label!!,
                    onClick = onClick,
                ),
                style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
            )
        }
    }
}
