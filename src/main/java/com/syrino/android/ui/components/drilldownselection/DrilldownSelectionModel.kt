package com.syrino.android.ui.components.drilldownselection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.syrino.android.data.contracts.SearcheableIndexablePageableModel
import com.syrino.android.ui.components.search.SearchModel
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Settings are Compose state, so composables reading them recompose when they change. The default
 * maxSelectionCount of 1 means single selection; 0 or 1 leaves canMultiSelect false, while 3 or -1
 * makes it true.
 */
data class DrilldownSelectionModel<T : Any>(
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

    /**
     * Toggles the row's selection. Deselecting removes every entry with its key. In single select
     * a new choice replaces the old one; in multi select nothing is added once maxSelectionCount
     * items are chosen. A custom item takes the search text as its title when chosen.
     */
    fun onSelectedChangeCallback(data: DrilldownRendererData<T>) {
        if (data.isSelected) {
            selectedItems.removeAll { it.key == data.key }
            return
        }
        if (!canMultiSelect && selectedItems.isNotEmpty()) {
            selectedItems.clear()
        }
        if (maxSelectionCount.value <= 1 || selectedItems.size < maxSelectionCount.value) {
            selectedItems.add(
                when (data) {
                    is DrilldownRendererData.RegularItem<T> -> data.copy(isSelected = true)
                    is DrilldownRendererData.CustomItem<T> -> data.copy(
                        item = searchModel.textFieldState.text.toString(),
                        isSelected = true,
                    )
                }
            )
        }
    }

    /** Passes each new search text to the pageable model until the calling coroutine ends. */
    suspend fun observeSearchQuery() {
        snapshotFlow { searchModel.textFieldState.text.toString() }
            .distinctUntilChanged()
            .collect { query ->
                if (pageableModel.searchTerm != query) {
                    pageableModel.searchTerm = query
                }
            }
    }
}
