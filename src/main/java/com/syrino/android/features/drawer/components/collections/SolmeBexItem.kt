/*
 * Adds one lazy list entry for a flex space, keyed by its id so it keeps its identity when entries
 * move, and hidden by default.
 */
package com.syrino.android.features.drawer.components.collections

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

fun LazyListScope.solmeBexItem(
    state: SolmeBexItemState,
    modifier: Modifier = Modifier,
    isVisible: Boolean = false,
) {
    item(key = state.id) {
        SolmeBexItem(
            state = state,
            modifier = modifier,
            isVisible = isVisible
        )
    }
}
