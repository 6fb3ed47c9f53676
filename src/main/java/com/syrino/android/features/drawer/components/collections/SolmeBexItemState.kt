/*
 * Describes one flex space row in a collection. The display fields are fixed at construction. The
 * selection handlers are snapshot state that can be replaced later, and they start as no-ops.
 */
package com.syrino.android.features.drawer.components.collections

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.flexspaces.api.ActivityIndicatorState
import com.syrino.android.features.flexspaces.api.PromotedIndicatorState

class SolmeBexItemState(
    val id: Long,
    val collectionId: Long,
    val name: MNString = MNString.EMPTY,
    val position: Int = 0,
    val avatarUrl: MNString = MNString.EMPTY,
    val activityIndicatorState: ActivityIndicatorState? = null,
    val promotedIndicatorState: PromotedIndicatorState? = null,
    val showCoachmark: Boolean = false,
) {
    /**
     * Assigned after construction, and swapping a handler recomposes its readers.
     */
    var selectionHandler: () -> Unit by mutableStateOf({})
    var reselectionHandler: () -> Unit by mutableStateOf({})
}
