/*
 * Maps an integer scope to one fixed value or action, so one class can stand in for many different
 * lambdas. Scopes 0 to 3 add an empty item to a LazyListScope. Scope 4 builds a
 * BackStackEntryIdViewModel from CreationExtras, and scope 11 returns a NavBackStackEntry id. The
 * other low scopes return fades, and 18 upward return Unit. The receiver is cast without a check,
 * so a caller passing the wrong type for its scope gets a ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas9

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.lazy.LazyListScope
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.BackStackEntryIdViewModel

class InfiniteLoadingSlotFunction(
    private val scope: Int
) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        return when (scope) {
            0 -> (receiver as LazyListScope).item { }
            1 -> (receiver as LazyListScope).item { }
            2 -> (receiver as LazyListScope).item { }
            3 -> (receiver as LazyListScope).item { }
            // The file-level suppression of invisible-member errors is what lets this constructor
            // be called.
            4 -> BackStackEntryIdViewModel((receiver as CreationExtras).createSavedStateHandle())
            // tween(700) runs the fade over 700 milliseconds.
            5 -> fadeIn(animationSpec = tween(700))
            6 -> fadeIn(animationSpec = tween(700))
            7 -> fadeOut(animationSpec = tween(700))
            8 -> fadeIn(animationSpec = tween(700))
            9 -> fadeOut(animationSpec = tween(700))
            10 -> fadeIn(animationSpec = tween(700))
            11 -> (receiver as NavBackStackEntry).id
            12 -> fadeOut(animationSpec = tween(700))
            13 -> fadeIn(animationSpec = tween(700))
            14 -> fadeOut(animationSpec = tween(700))
            15 -> fadeIn(animationSpec = tween(700))
            16 -> fadeOut(animationSpec = tween(700))
            17 -> fadeOut(animationSpec = tween(700))
            // No-op callbacks
            18 -> Unit
            19 -> Unit
            20 -> Unit
            21 -> Unit
            22 -> Unit
            23 -> Unit
            24 -> Unit
            25 -> Unit
            26 -> Unit
            27 -> Unit
            28 -> Unit
            else -> Unit
        }
    }
}
