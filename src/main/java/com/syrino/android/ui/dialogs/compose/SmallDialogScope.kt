/*
 * The receiver for a small dialog's content: a column scope that also exposes the owning dialog, a
 * way to dismiss it, and composables for titles, text, toggles, dividers and two kinds of button,
 * actions and gutter actions. SmallDialog checks hasActions and hasGutterActions before adding
 * Cancel. The overloads of Action and GutterActions start from a required text and click handler.
 * Larger overloads add secondary buttons, enabled flags, styles and a divider.
 */
package com.syrino.android.ui.dialogs.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.icon.IconModel

interface SmallDialogScope : ColumnScope {
    /**
     * Star-projected, so content can reach the dialog whatever its model type.
     */
    val dialog: BaseSmallDialog<*>

    fun dismiss()

    val hasActions: Boolean

    val hasGutterActions: Boolean

    @Composable
    fun DefaultHorizontalPadding(): Dp

    @Composable
    fun DefaultVerticalSpacing(): Dp

    /**
     * A call with only text and onClick resolves to this overload, because Kotlin prefers a
     * candidate that needs no default arguments over the fuller form below.
     */
    @Composable
    fun Action(
        text: MNString,
        onClick: () -> Unit
    )

    @Composable
    fun Action(
        text: MNString,
        onClick: () -> Unit,
        enabled: Boolean = true,
        style: ActionStyle = ActionStyle.DEFAULT,
        icon: IconModel? = null
    )

    @Composable
    fun Cancel()

    @Composable
    fun GutterActions(
        text: MNString,
        onClick: () -> Unit
    )

    @Composable
    fun GutterActions(
        text: MNString,
        onClick: () -> Unit,
        enabled: Boolean
    )

    @Composable
    fun GutterActions(
        text: MNString,
        onClick: () -> Unit,
        secondaryText: MNString,
        secondaryOnClick: () -> Unit,
        secondaryStyle: SecondGutterStyle
    )

    @Composable
    fun GutterActions(
        text: MNString,
        onClick: () -> Unit,
        secondaryText: MNString,
        secondaryOnClick: () -> Unit,
        secondaryStyle: SecondGutterStyle,
        secondaryEnabled: Boolean
    )

    @Composable
    fun GutterActions(
        text: MNString,
        onClick: () -> Unit,
        enabled: Boolean,
        secondaryText: MNString,
        secondaryOnClick: () -> Unit,
        secondaryStyle: SecondGutterStyle,
        secondaryEnabled: Boolean
    )

    /**
     * The fullest overload. It takes every parameter of the shorter GutterActions forms, plus
     * showSecondary and showDivider.
     */
    @Composable
    fun GutterActions(
        text: MNString,
        onClick: () -> Unit,
        enabled: Boolean,
        showSecondary: Boolean,
        secondaryText: MNString,
        secondaryOnClick: () -> Unit,
        secondaryStyle: SecondGutterStyle,
        secondaryEnabled: Boolean,
        showDivider: Boolean
    )

    @Composable
    fun Divider()

    @Composable
    fun Subtitle(
        text: MNString,
        bold: Boolean = false
    )

    @Composable
    fun Title(
        text: MNString
    )

    /** Body text under the title; the same as a plain [Subtitle]. */
    @Composable
    fun Description(text: MNString) = Subtitle(text)

    @Composable
    fun Toggle(
        text: MNString,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit
    )
}
