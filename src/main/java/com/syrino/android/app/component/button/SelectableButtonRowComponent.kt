/*
 * SelectableButtonRowComponent turns a caller-owned selected flag and a pair of select/deselect
 * callbacks into a single click handler. It also records the selection in accessibility semantics,
 * then passes everything on to ButtonRowComponent to draw the row. The component never changes
 * selected itself, so the row only changes state after a callback updates the value the caller
 * passes back in. The two previews render a selectable row inside MNTheme and a styled text
 * sample.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**********************
 * SELECTABLE BUTTON ROW COMPONENT
 **********************/

@Composable
fun SelectableButtonRowComponent(
    onSelect: () -> Unit,
    modifier: Modifier = Modifier,
    onDeselect: () -> Unit = { },
    selected: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    shape: Shape = MNTheme.shapes.small,
    onInteraction: ((Interaction) -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // Clicking a selected row deselects it, otherwise it selects it
    val onClick = remember(selected, onDeselect, onSelect) {
        {
            // The lambda is remembered with selected and both callbacks as keys, so it is rebuilt
            // when any of them changes; if selected were missing from the keys, a stale lambda
            // would keep calling onSelect after the row became selected.
            if (selected) onDeselect()
            else onSelect()
        }
    }
    // The semantics are chained after the caller's modifier, so the caller's modifiers apply first
    // and accessibility services can report whether the row is selected.
    val semanticsModifier = modifier.semantics { this.selected = selected }
    // The first four arguments are positional, so their order must match ButtonRowComponent's
    // parameter order; the rest are named.
    ButtonRowComponent(
        onClick, semanticsModifier, shape, selected, horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment, onInteraction = onInteraction, content = content
    )
}

/**********************
 * PREVIEW BUTTON COMPONENTS
 **********************/

@Preview("Selectable ButtonComponent", showBackground = true)
@Composable
private fun SelectableButtonRowComponentPreview() {
    MNTheme {
        // The state starts false and onSelect sets it to true, but onDeselect keeps its empty
        // default, so after the first tap the preview stays selected.
        val isSelected = remember { mutableStateOf(false) }
        SelectableButtonRowComponent(onSelect = { isSelected.value = true },
                                     selected = isSelected.value) {
            TextComponent(
                TextModel(MNString.Companion.fromString("View Profile (1)")),
                MNTheme.typography.contentH5.copyWithWeight(FontWeights.Bold)
            )
        }
    }
}

@Preview
@Composable
private fun DrawerTextComponentPreview() {
    // This preview is not wrapped in MNTheme, although its color and typography are read from
    // MNTheme.
    TextComponent(
        TextModel(MNString.Companion.fromString("Hello, World!"), color = MNTheme.colors.textWarning),
        MNTheme.typography.contentH3.copyWithWeight(FontWeights.Regular)
    )
}
