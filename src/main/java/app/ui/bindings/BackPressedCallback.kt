package app.ui.bindings

/**
 * Run after the screen has handled a back navigation, or when a page it waited on is done.
 */
typealias BackPressedCallback = () -> Unit
