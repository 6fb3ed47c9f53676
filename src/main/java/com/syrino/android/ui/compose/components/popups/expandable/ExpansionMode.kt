package com.syrino.android.ui.compose.components.popups.expandable

/**
 * How a partly open popup grows to its expanded detent: SCROLL_TO_EXPAND expands it when its
 * content is scrolled.
 */
enum class ExpansionMode
{
    SCROLL_TO_EXPAND,
}
