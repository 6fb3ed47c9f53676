package com.syrino.android.ui.components.drilldownselection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The bar under a multi-select list giving how many items are chosen; a tap switches between the
 * whole list and the chosen items only.
 */
@Composable
fun SelectedItemsCount(model: DrilldownSelectionModel<*>) {
    TextComponent(
        model = TextModel(text = MNString.fromString("${model.selectedItems.size} selected")),
        style = MNTheme.typography.labelLarge,
        modifier = Modifier
            .fillMaxWidth()
            .background(MNTheme.colors.fill)
            .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100),
        onClick = { model.showingSelectedItems.value = !model.showingSelectedItems.value },
    )
}
