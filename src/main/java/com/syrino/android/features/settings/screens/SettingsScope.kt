/*
 * Declares the composable building blocks that settings screens draw with: default padding, a
 * title, body text and two button styles. Only hasBackstack has a body. Title shows a back button
 * by default when hasBackstack() is true, and that method reads FullScreenContainerDialog's
 * backstack.
 */
package com.syrino.android.features.settings.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

interface SettingsScope {
    @Composable
    fun DefaultPadding(): Dp

    @Composable
    fun Title(
        title: MNString,
        showBackButton: Boolean = hasBackstack(),
        subtitle: MNString? = null,
        onSubtitleClicked: (() -> Unit)? = null,
    )

    @Composable
    fun BodyText(text: MNString, modifier: Modifier = Modifier)

    @Composable
    fun SecondaryButton(
        text: MNString,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        dense: Boolean = false,
    )

    @Composable
    fun WarningButton(
        text: MNString,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        dense: Boolean = false,
    )

    /**
     * Kotlin evaluates the default argument on each Title call, so the back button follows the
     * backstack at that moment. An implementation that overrides this method also changes Title's
     * default.
     */
    fun hasBackstack(): Boolean = FullScreenContainerDialog.hasBackstack()
}
