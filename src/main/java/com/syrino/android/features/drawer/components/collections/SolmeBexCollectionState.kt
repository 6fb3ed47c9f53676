/*
 * Holds the observable state of one drawer collection. The constructor arguments seed Compose
 * snapshot state, so reassigning a property or changing the space list recomposes its readers.
 * Missing handlers fall back to defaults.
 */
package com.syrino.android.features.drawer.components.collections

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.flexspaces.api.ActivityIndicatorState

class SolmeBexCollectionState(
    val id: Long,
    val position: Int = 0,
    name: MNString,
    flexSpaces: List<SolmeBexItemState>? = null,
    overflowItem: SolmeBexCollectionOverflowItem? = null,
    activityIndicatorState: ActivityIndicatorState? = null,
    isVisible: Boolean = false,
    expansionHandler: (() -> Unit)? = null,
    selectionHandler: (() -> Unit)? = null,
    reselectionHandler: (() -> Unit)? = null,
) {
    /**
     * Copies the given spaces into a snapshot list, and a null argument yields an empty list.
     */
    val flexSpaces: List<SolmeBexItemState> =
        mutableStateListOf<SolmeBexItemState>().apply {
            flexSpaces?.let { addAll(it) }
        }
    var name: MNString by mutableStateOf(name)
    var isVisible: Boolean by mutableStateOf(isVisible)
    var overflowItem: SolmeBexCollectionOverflowItem? by mutableStateOf(overflowItem)
    var activityIndicatorState: ActivityIndicatorState? by mutableStateOf(activityIndicatorState)
    /**
     * Reads the constructor argument, so it starts expanded only when a non-empty list was passed.
     * Null or empty starts collapsed.
     */
    var isExpanded: Boolean by mutableStateOf(flexSpaces?.isNotEmpty() ?: false)
    /**
     * By default this flips isExpanded, which changes the visibility passed to the space and
     * overflow entries.
     */
    var expansionHandler: () -> Unit by mutableStateOf(expansionHandler ?: { isExpanded = !isExpanded })
    var selectionHandler: () -> Unit by mutableStateOf(selectionHandler ?: {})
    var reselectionHandler: () -> Unit by mutableStateOf(reselectionHandler ?: {})
}
