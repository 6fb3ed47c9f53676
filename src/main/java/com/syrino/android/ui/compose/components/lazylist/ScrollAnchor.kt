package com.syrino.android.ui.compose.components.lazylist

/**
 * Where in the viewport a list item is placed when scrolled to.
 */
enum class ScrollAnchor {
    Top,
    Center,
    Bottom,
}
