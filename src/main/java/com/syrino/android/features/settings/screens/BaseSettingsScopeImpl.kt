/*
 * Supplies shared Compose implementations of SettingsScope's title bar, default padding, body text
 * and buttons, all styled from MNTheme. The class is abstract, so subclasses provide the remaining
 * members, such as hasBackstack.
 */
package com.syrino.android.features.settings.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleWarningButtonStyle
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.title.NavigationMode
import com.syrino.android.ui.compose.components.title.NavigationTitleComponent

abstract class BaseSettingsScopeImpl : SettingsScope {
    @Composable
    override fun Title(
        title: MNString,
        showBackButton: Boolean,
        actionTitle: MNString?,
        onActionClick: (() -> Unit)?
    ) {
        // When showBackButton is true the navigation mode is Back; otherwise it is BackOrClose.
        NavigationTitleComponent(
            string = title,
            mode = if (showBackButton) NavigationMode.Back else NavigationMode.BackOrClose,
            content = {
                if (actionTitle != null && onActionClick != null) {
                    // The MNString label is resolved with get() and shown as a small secondary
                    // button.
                    SimpleButtonComponent(
                        model = SimpleButtonModel(
                            label = actionTitle.get(),
                            onClick = onActionClick
                        ),
                        style = SimpleSecondaryButtonStyle(SimpleButtonSize.Small)
                    )
                }
            }
        )
    }

    @Composable
    override fun DefaultPadding(): Dp = MNTheme.spaces.spacing300

    @Composable
    override fun BodyText(
        text: MNString,
        modifier: Modifier
    ) {
        // Body text uses the secondary text color and body typography, and the caller's modifier
        // is passed through unchanged.
        TextComponent(
            model = TextModel(
                text = text,
                color = MNTheme.colors.textSecondary,
            ),
            style = MNTheme.typography.body,
            modifier = modifier
        )
    }

    @Composable
    override fun SecondaryButton(
        text: MNString,
        onClick: () -> Unit,
        modifier: Modifier,
        fillMaxWidth: Boolean
    ) {
        // Rendered with the small secondary style, with the caller's modifier applied to the
        // button.
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = text.get(),
                onClick = onClick,
                enabled = fillMaxWidth
            ),
            modifier = modifier,
            style = SimpleSecondaryButtonStyle(SimpleButtonSize.Small)
        )
    }

    @Composable
    override fun WarningButton(
        text: MNString,
        onClick: () -> Unit,
        modifier: Modifier,
        fillMaxWidth: Boolean
    ) {
        // The model is built the same way as in SecondaryButton; only the warning style differs.
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = text.get(),
                onClick = onClick,
                enabled = fillMaxWidth
            ),
            modifier = modifier,
            style = SimpleWarningButtonStyle(SimpleButtonSize.Small)
        )
    }
}
