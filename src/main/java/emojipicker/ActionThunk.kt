/*
 * Wraps one MutableState in a zero-argument function whose action is picked by the integer kind
 * fixed at construction. Most kinds write a fixed value or flip a Boolean in the state and return
 * Unit. Kinds 1 to 4 and 9 read the state back, and kind 23 fires a stored promo card's click
 * handler. Any unmatched kind, including 18 to 21, sets the state to true and passes it to a
 * notification refresh. The state must hold the type the chosen kind casts to, or the cast throws.
 */
package emojipicker

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntOffset

import app.compose.lambdas10.StateUpdateCallback

import com.syrino.android.features.course.compose.models.CourseProgressModel
import com.syrino.android.features.notifications.NotificationManager

import promo.PromoCardModel

/** Zero-argument action on a shared state; [kind] selects which action runs. */
class ActionThunk(
    val state: MutableState<Any?>,
    val kind: Int
) : () -> Any? {
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Resets to a pair of false and a zero offset, the same value StateValueCallback kind
                // 0 writes after an emoji is picked.
                state.value = false to IntOffset.Zero
                return Unit
            }
            // Hands back the stored list unchanged, or null if nothing is stored yet.
            1 -> return state.value as List<*>?
            2 -> return checkNotNull(state.value as LayoutCoordinates?)
            3 -> return checkNotNull(state.value as LayoutCoordinates?)
            4 -> return checkNotNull(state.value as LayoutCoordinates?)
            5 -> {
                // Throws if the state is null or not a Boolean, so it must be seeded before the
                // first toggle.
                state.value = !(state.value as Boolean)
                return Unit
            }
            6 -> {
                state.value = true
                return Unit
            }
            7 -> {
                state.value = false
                return Unit
            }
            8 -> {
                state.value = Unit
                return Unit
            }
            // Unlike kinds 2 to 4, a null value is returned rather than rejected.
            9 -> return state.value as LayoutCoordinates?
            10 -> {
                // Kind 10 alone returns true instead of Unit, for a caller that needs a Boolean
                // result.
                state.value = true
                return true
            }
            11 -> {
                state.value = true
                return Unit
            }
            12 -> {
                state.value = true
                return Unit
            }
            13 -> {
                state.value = true
                return Unit
            }
            14 -> {
                state.value = true
                return Unit
            }
            15 -> {
                state.value = false
                return Unit
            }
            16 -> {
                state.value = true
                return Unit
            }
            17 -> {
                state.value = false
                return Unit
            }
            // cases 18-21: Intercom's date and drop-down question lambda bodies (obfuscated library internals), never constructed by the app
            22 -> {
                state.value = !(state.value as Boolean)
                return Unit
            }
            23 -> {
                (state.value as PromoCardModel).onClick.invoke()
                return Unit
            }
            24 -> {
                state.value = !(state.value as Boolean)
                return Unit
            }
            25 -> {
                state.value = !(state.value as Boolean)
                return Unit
            }
            26 -> {
                state.value = !(state.value as Boolean)
                return Unit
            }
            27 -> {
                state.value = !(state.value as Boolean)
                return Unit
            }
            28 -> {
                // Advance progress by 10%, capped at 100%
                state.value = (state.value as CourseProgressModel).copy(
                    progress = ((state.value as CourseProgressModel).progress + 0.1f).coerceAtMost(1.0f)
                )
                return Unit
            }
            else -> {
                // The flag is set first, so the refresh and the StateUpdateCallback of kind 3 it
                // receives start from true.
                state.value = true
                NotificationManager.refresh(StateUpdateCallback(state, 3))
                return Unit
            }
        }
    }
}
