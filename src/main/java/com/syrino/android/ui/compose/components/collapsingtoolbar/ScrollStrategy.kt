package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

/**
 * How the toolbar reacts to the body's scrolling: EnterAlways hides and shows it on any scroll;
 * ExitUntilCollapsed collapses it first and expands it only once the body is back at its top.
 */
enum class ScrollStrategy
{
    EnterAlways
    {
        override fun create(
            offsetY: MutableState<Int>,
            toolbarState: CollapsingToolbarState,
            flingBehavior: FlingBehavior,
        ): NestedScrollConnection = EnterAlwaysNestedScrollConnection(offsetY, toolbarState, flingBehavior)
    },
    ExitUntilCollapsed
    {
        override fun create(
            offsetY: MutableState<Int>,
            toolbarState: CollapsingToolbarState,
            flingBehavior: FlingBehavior,
        ): NestedScrollConnection = ExitUntilCollapsedNestedScrollConnection(toolbarState, flingBehavior)
    },
    ;

    abstract fun create(
        offsetY: MutableState<Int>,
        toolbarState: CollapsingToolbarState,
        flingBehavior: FlingBehavior,
    ): NestedScrollConnection
}
