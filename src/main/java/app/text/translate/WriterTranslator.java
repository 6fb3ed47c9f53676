/*
 * A CharSequenceTranslator that writes the whole input with one writeTo call instead of
 * translating code point by code point.
 */
package app.text.translate;

import java.io.Writer;

import org.apache.commons.text.translate.CharSequenceTranslator;

public abstract class WriterTranslator extends CharSequenceTranslator {
    public abstract void writeTo(CharSequence input, Writer writer);

    @Override
    public int translate(CharSequence input, int index, Writer writer) {
        // Only index 0 is accepted, since writeTo always consumes the input from its start; any
        // other index throws with the class name, using the full name for anonymous classes.
        if (index != 0) {
            Class type = getClass();
            throw new IllegalArgumentException((type.isAnonymousClass() ? type.getName() : type.getSimpleName())
                    .concat(".translate(final CharSequence input, final int index, final Writer out) can not handle a non-zero index."));
        }
        writeTo(input, writer);
        // Reports every code point as consumed so the caller does not loop again. For example, a
        // letter plus one surrogate pair has length 3 but counts as 2.
        return Character.codePointCount(input, index, input.length());
    }
}
