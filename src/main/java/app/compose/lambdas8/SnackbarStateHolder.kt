package app.compose.lambdas8

import androidx.compose.runtime.RecomposeScope

/**
 * The Material 3 snackbars a host is fading in and out: the one now [current], every entry still
 * animating keyed by its snackbar, and the scope to recompose when the list changes.
 */
class SnackbarStateHolder {
    var current: Any? = null
    val items: MutableList<Item> = mutableListOf()
    var scope: RecomposeScope? = null

    class Item(val key: Any?)
}
