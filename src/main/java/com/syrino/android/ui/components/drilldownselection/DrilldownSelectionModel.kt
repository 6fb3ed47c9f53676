package com.syrino.android.ui.components.drilldownselection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.syrino.android.data.contracts.SearcheableIndexablePageableModel
import com.syrino.android.ui.components.search.SearchModel

/**
 * Settings are Compose state, so composables reading them recompose when they change. The default
 * maxSelectionCount of 1 means single selection; 0 or 1 leaves canMultiSelect false, while 3 or -1
 * makes it true.
 */
data class DrilldownSelectionModel<T>(
    val searchModel: SearchModel,
    var maxSelectionCount: MutableState<Int> = mutableIntStateOf(1),
    var allowCustomItems: MutableState<Boolean> = mutableStateOf(false),
    var selectedItems: SnapshotStateList<DrilldownRendererData<T>> = mutableStateListOf(),
    var showingSelectedItems: MutableState<Boolean> = mutableStateOf(false),
    val pageableModel: SearcheableIndexablePageableModel<T>,
) {
    // A negative maximum counts as no limit.
    val canMultiSelect: Boolean
        get() = maxSelectionCount.value > 1 || maxSelectionCount.value < 0
}
