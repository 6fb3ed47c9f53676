package com.syrino.android.features.location.screens

import androidx.compose.runtime.Composable
import com.syrino.android.data.json.LocationData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionComponent
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel

/**
 * The searchable location list; each row shows the location's name, and saving a pick confirms
 * it.
 */
@Composable
fun LocationDrilldownScreen(
    drilldownSelectionModel: DrilldownSelectionModel<LocationData>,
    onConfirm: () -> Unit,
)
{
    DrilldownSelectionComponent(
        model = drilldownSelectionModel,
        itemTransformer = { it.location },
        onItemSaved = { onConfirm() }
    )
}
