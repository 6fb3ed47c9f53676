/*
 * Turns a list of collection states into lazy list entries. Each collection adds a header keyed by
 * its id, then one entry per flex space and an overflow entry, both shown only while that
 * collection is expanded. One divider follows the last collection.
 */
package com.syrino.android.features.drawer.components.collections

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.syrino.android.features.drawer.components.dividerItem

fun LazyListScope.solmeBexCollectionItems(
    collections: List<SolmeBexCollectionState>,
    modifier: Modifier = Modifier,
) {
    collections.forEachIndexed { index, collection ->
        item(key = collection.id) {
            SolmeBexCollection(
                state = collection,
                modifier = modifier,
                position = index,
            )
        }
        collection.flexSpaces.forEach {
            solmeBexItem(
                state = it,
                isVisible = collection.isExpanded,
            )
        }
        overflowItem(
            overflowItem = collection.overflowItem,
            isVisible = collection.isExpanded,
        )
    }

    // Skipped for an empty list, so no divider appears without collections.
    if (collections.isNotEmpty()) {
        dividerItem()
    }
}

fun LazyListScope.overflowItem(
    overflowItem: SolmeBexCollectionOverflowItem?,
    isVisible: Boolean,
) {
    item {
        OverflowItem(
            overflowItem = overflowItem,
            isVisible = isVisible,
        )
    }
}
