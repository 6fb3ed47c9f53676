/*
 * Passes the captured text, converted to a String, to the model's onTextChanged callback, if one
 * is set.
 */
package textfield

import com.syrino.android.ui.compose.components.textfield.TextFieldModel

internal class TextChangeNotifier(
    private var text: CharSequence, private val model: TextFieldModel
) {
    operator fun invoke() {
        model.onTextChanged?.invoke(text.toString())
    }
}
