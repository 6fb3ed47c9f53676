/*
 * Bridges app and Compose callbacks through one function-typed class. The integer kind picks the
 * branch and the argument's type. Depending on the branch, the dispatcher fills inspector
 * metadata, turns a network error into a session result, forwards link, badge and focus events,
 * builds drawer, dismiss or draggable states, pairs a flat list into a map, or rounds a duration.
 * The wrapped callback is the only state. It is handed on as data, called, or cast to a confirm
 * function.
 */
package app.ui.lambdas

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.InspectorInfo

import app.composer.listeners.CallToActionButtonState

import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.media.data.LinkInfo

import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds


import timber.log.Timber

/**
 * Each instance is fixed to one kind for its lifetime. Any kind without its own branch reaches the
 * Throwable branch at the end.
 */
@Suppress(
    "UNCHECKED_CAST",
    "IMPLICIT_NOTHING_AS_TYPE_PARAMETER",
    "USELESS_CAST",
    "COMPARISON_TYPE_MISMATCH",
)
internal class CallbackDispatcher(
    private val callback: (Any?) -> Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    // cases 12-18, 21: library-internal lambda bodies (material3 slider/swipe, navigation-compose, Intercom, snapshots), never constructed by the app
    override fun invoke(p1: Any?): Any? {
        // The cast at the top of each branch must match what the caller passes for that kind; a
        // mismatch throws ClassCastException before the callback runs.
        when (kind) {
            // Kinds 0 and 1 store the callback itself, not its result, as the inspector's "offset"
            // property for tooling.
            0 -> {
                p1 as InspectorInfo
                p1.name = "offset"
                p1.properties["offset"] = callback
                return Unit
            }
            1 -> {
                p1 as InspectorInfo
                p1.name = "absoluteOffset"
                p1.properties["offset"] = callback
                return Unit
            }
            2 -> {
                p1 as CommandError
                val status = p1.status
                // These statuses mean the saved session can no longer be used.
                if (status == 401 || status == 403 || status == 449 || status == 498) {
                    Timber.w("Saved user session could not be restored for activation HTTP " + p1.status + ".")
                    callback(AppSessionResult.invalidSession())
                } else {
                    Timber.w("Failed to fetch the network for activation: " + p1.message)
                    callback(AppSessionResult.generalFailure(p1))
                }
                return Unit
            }
            3 -> {
                p1 as String
                callback(p1)
                return Unit
            }
            4 -> {
                p1 as LinkInfo
                callback?.invoke(p1.url)
                return Unit
            }
            5 -> {
                p1 as LinkInfo
                callback?.invoke(p1.url)
                return Unit
            }
            6 -> {
                p1 as DismissValue
                // The callback becomes the state's confirm function, so it decides whether each
                // dismiss transition is allowed; kinds 7, 9 and 25 follow the same pattern.
                return DismissState(p1, callback as (DismissValue) -> Boolean)
            }
            7 -> {
                p1 as DrawerValue
                return DrawerState(p1, confirmStateChange = callback as (DrawerValue) -> Boolean)
            }
            8 -> {
                p1 as Boolean
                // Navigation handles the back press first; the callback then receives the flag.
                FragmentNavigator.handleBackPressed()
                callback(p1)
                return Unit
            }
            9 -> {
                p1 as androidx.compose.material3.DrawerValue
                return androidx.compose.material3.DrawerState(
                    p1,
                    confirmStateChange = callback as (androidx.compose.material3.DrawerValue) -> Boolean,
                )
            }
            10 -> {
                p1 as FocusState
                // Only gaining focus reaches the callback, always with true; losing focus does
                // nothing.
                if (p1.isFocused) callback(true)
                return Unit
            }
            11 -> {
                p1 as FocusState
                if (p1.isFocused) callback(true)
                return Unit
            }
            19 -> {
                callback(p1)
                // The callback's return value is ignored and the input passes through unchanged.
                return p1
            }
            20 -> {
                p1 as List<*>
                // Pairs up a flat key/value list into a map.
                val result = mutableMapOf<String, Any?>()
                // An odd size throws IllegalStateException. An empty list yields an empty map. A
                // repeated key keeps its last value, for example ["a",1,"a",2] gives {a=2}. A key
                // that is not a String throws.
                check(p1.size % 2 == 0) { "non-zero remainder" }
                var i = 0
                while (i < p1.size) {
                    result[p1[i] as String] = p1[i + 1]
                    i += 2
                }
                return callback(result)
            }
            22 -> {
                p1 as CallToActionButtonState
                callback(p1)
                return Unit
            }
            23 -> {
                p1 as Long
                return callback(p1)
            }
            24 -> {
                val duration = callback(p1) as Duration
                // Rounded up to whole milliseconds; zero or negative durations give 0.
                return if (duration > Duration.ZERO) (duration + 999_999L.nanoseconds).inWholeMilliseconds else 0L
            }
            25 -> {
                return AnchoredDraggableState(p1, confirmValueChange = callback as (Any?) -> Boolean)
            }
            26 -> {
                p1 as BadgeListItemModel
                callback(p1.badgeId)
                return Unit
            }
            else -> {
                p1 as Throwable
                // The callback maps the error to a Throwable. That result is kept only if its
                // message equals the original's message or the original's toString(). Otherwise
                // the branch returns null, and it also returns null when the callback throws or
                // returns something that is not a Throwable.
                return runCatching {
                    (callback(p1) as Throwable)
                        .takeIf { p1.message == it.message || it.message == p1.toString() }
                }.getOrNull()
            }
        }
    }
}
