package com.syrino.android.ui.compose.components.title

/**
 * The title's navigation icon: Back always shows a back arrow; BackOrClose shows a back arrow or,
 * where there is nothing to go back to, a close icon.
 */
enum class NavigationMode {
    Back,
    BackOrClose,
}
