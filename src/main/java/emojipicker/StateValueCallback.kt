package emojipicker

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult


/** One-argument callback on a shared state; [kind] selects which action runs. */
class StateValueCallback(
    val state: MutableState<Any?>,
    val callback: (Any?) -> Any?,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Same object as the primary constructor; only the order of the first two arguments differs.
     */
    constructor(
        callback: (Any?) -> Any?,
        state: MutableState<Any?>,
        kind: Int
    ) : this(state, callback, kind)

    override operator fun invoke(value: Any?): Any? {
		when (kind) {
			0 -> {
				val emoji = value as com.syrino.android.features.reactions.data.Emoji
				callback.invoke(emoji.char)
				// The callback gets the emoji before the state is reset.
				state.value = false to (androidx.compose.ui.unit.IntOffset.Zero)
				return Unit
			}
			1 -> {
				val result = value as TextLayoutResult
				// The layout is stored first so that kind 2 can map later positions against it.
				state.value = result
				callback.invoke(result)
				return Unit
			}
			2 -> {
				val offset = value as androidx.compose.ui.geometry.Offset
				// Positions that arrive before any layout is stored are ignored.
				val prev = state.value as TextLayoutResult?
				if (prev != null) {
					callback.invoke(prev.getOffsetForPosition(offset))
				}
				return Unit
			}
			3 -> {
				val response = value as com.syrino.android.features.events.api.RsvpResponse
				// The menu is closed before the response is passed on.
				state.value = false
				callback.invoke(response)
				return Unit
			}
			// kinds 4 and up: Intercom's date-question lambda bodies (obfuscated library internals), never constructed by the app
			else -> return Unit
		}
    }
}
