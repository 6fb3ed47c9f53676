package com.syrino.android.ui.compose.components.lazylist

/**
 * Outcome of scrollToKey: the item was found and positioned, or it could not be found.
 */
enum class ScrollToKeyResult {
    Scrolled,
    KeyNotFound,
}
