/*
 * Places an optional leading slot and the drilldown selection list side by side in a top-aligned
 * row. Each item shows its Segment title, and saving calls onItemSelected without the item, so
 * callers read the choice from the model.
 */
package com.syrino.android.features.customfields.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionComponent
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel

@Composable
fun CustomFieldsDrilldownScreen(
    content: (@Composable () -> Unit)?,
    drilldownSelectionModel: DrilldownSelectionModel<Segment>,
    onItemSelected: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // When content is null, the list is the row's only child.
        content?.invoke()
        DrilldownSelectionComponent(
            model = drilldownSelectionModel,
            itemTransformer = { it.title },
            onItemSaved = { onItemSelected() }
        )
    }
}
