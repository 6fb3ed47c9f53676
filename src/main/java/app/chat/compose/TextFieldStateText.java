/*
 * Reads a TextFieldState's text on each invoke: variant 0 returns it converted with toString, and
 * any other variant returns the CharSequence from getText() unconverted.
 */
package app.chat.compose;

import androidx.compose.foundation.text.input.TextFieldState;

import kotlin.jvm.functions.Function0;

public final class TextFieldStateText implements Function0 {
    public final int variant;
    public final TextFieldState state;

    public TextFieldStateText(TextFieldState textFieldState, int variant) {
        this.variant = variant;
        this.state = textFieldState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        TextFieldState textFieldState = this.state;
        switch (this.variant) {
            case 0:
                return textFieldState.getText().toString();
            default:
                return textFieldState.getText();
        }
    }
}
