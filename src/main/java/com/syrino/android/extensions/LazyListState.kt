package com.syrino.android.extensions

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * Whether the list's last scroll went up (towards its start). True until the list first scrolls.
 */
@Composable
fun LazyListState.wasLastScrollUp(): Boolean {
    val tracker = remember(this) { ScrollDirectionTracker(firstVisibleItemIndex, firstVisibleItemScrollOffset) }
    val scrolledUp = remember(this) {
        derivedStateOf { tracker.update(firstVisibleItemIndex, firstVisibleItemScrollOffset) }
    }
    return scrolledUp.value
}

/** Pixels of this size at the current density. */
@Composable
fun Dp.toPx(): Float = with(LocalDensity.current) { this@toPx.toPx() }

private class ScrollDirectionTracker(private var index: Int, private var offset: Int) {
    private var scrolledUp = true

    fun update(newIndex: Int, newOffset: Int): Boolean {
        if (newIndex != index || newOffset != offset) {
            scrolledUp = newIndex < index || (newIndex == index && newOffset < offset)
            index = newIndex
            offset = newOffset
        }
        return scrolledUp
    }
}
