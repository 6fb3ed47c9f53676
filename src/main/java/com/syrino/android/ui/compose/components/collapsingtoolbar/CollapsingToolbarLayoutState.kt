package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * The toolbar's state plus the vertical offset (zero or negative) that the enter-always strategy
 * moves the whole toolbar by.
 */
@Stable
class CollapsingToolbarLayoutState(
    val toolbarState: CollapsingToolbarState,
)
{
    val offsetYState: MutableState<Int> = mutableStateOf(0)

    /**
     * Shows the toolbar again, fully expanded and not moved.
     */
    fun resetScroll()
    {
        offsetYState.value = 0
        toolbarState.dispatchRawDelta(Float.MAX_VALUE)
    }
}

@Composable
fun rememberCollapsingToolbarLayoutState(): CollapsingToolbarLayoutState =
    remember { CollapsingToolbarLayoutState(CollapsingToolbarState()) }
