package app.chat.compose

import androidx.compose.foundation.text.input.TextFieldState

/**
 * Reader for snapshotFlow; [kind] 0 (the only one the app builds) reads the current text
 * of a [TextFieldState] as a String.
 */
class InteractionHandler(private val state: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = (state as TextFieldState).text.toString()
}
