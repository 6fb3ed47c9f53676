package app.compose.lambda

import androidx.compose.runtime.RecomposeScope

/**
 * The snackbars a host is fading in and out: the one now [current], every entry still animating
 * keyed by its snackbar, and the scope to recompose when the list changes.
 */
class SnackbarQueueState
{
    var current: Any? = null
    val items: MutableList<Item> = mutableListOf()
    var scope: RecomposeScope? = null

    class Item(val key: Any?)
}
