/*
 * Watches model.inputText through a snapshot flow and reports each new value to onTextChanged.
 */
package textfield

import androidx.compose.runtime.snapshotFlow
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import kotlinx.coroutines.flow.collectLatest

internal class TextChangeObserver(private val model: TextFieldModel) {
    /**
     * Suspends until the calling coroutine is cancelled; snapshotFlow emits only when the read
     * value differs from the previous one.
     */
    suspend fun observe() {
        snapshotFlow {
            model.inputText
        }.collectLatest { text ->
            TextChangeNotifier(text.text, model).invoke()
        }
    }
}
