package talratia

import java.util.function.IntConsumer

// Keeps whitespace code points and masks every other code point with 'x'.
class CharMaskConsumer(
        val builder: StringBuilder
) : IntConsumer {
    override fun accept(value: Int) {
        if (Character.isWhitespace(value)) {
            try {
                builder.append(Character.toChars(value))
            } catch (e: IllegalArgumentException) {
                // An invalid code point makes toChars throw IllegalArgumentException, and it is
                // then masked like non-whitespace.
                builder.append('x')
            }

        } else {
            builder.append('x')
        }
    }
}
