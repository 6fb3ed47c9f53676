package app.chat.compose

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.snapshotFlow
import app.compose.ValueCollector

/** Forwards each snapshot change read from textState to onChange. */
class TextFieldChangeObserver(val textState: TextFieldState, val onChange: (String) -> Unit) {
    /**
     * Never returns normally; snapshotFlow emits only when the value it reads changes.
     */
    suspend fun observe() {
        snapshotFlow(InteractionHandler(textState, 0)).collect(ValueCollector(onChange as (Any?) -> Any?, 1))
    }
}
