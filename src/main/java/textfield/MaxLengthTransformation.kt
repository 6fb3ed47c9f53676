package textfield

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer

// Rejects any edit that would make the text longer than maxLength.
class MaxLengthTransformation(private val maxLength: Int) : InputTransformation {
    override fun TextFieldBuffer.transformInput() {
        // An overflowing edit is undone entirely rather than truncated, so an oversized paste
        // inserts nothing.
        if (length > maxLength) {
            revertAllChanges()
        }
    }
}
