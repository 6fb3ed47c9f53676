/*
 * Produces a value on each call from one stored object, picked by kind: an exception to throw
 * later, a spliterator, a supplier's result, a charset encoder, a null-text default, a built
 * multimap or a wrapped operator. Each get call builds or fetches its value again; nothing is kept
 * between calls.
 */
package app.functional;

import com.google.common.collect.MultimapBuilder;

import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.Spliterators;
import java.util.function.BinaryOperator;
import java.util.function.Supplier;

import kotlin.sequences.Sequence;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.input.CharSequenceInputStream;
import org.apache.commons.io.input.ReaderInputStream;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableSupplier;
import org.apache.commons.lang3.text.StrBuilder;

import operators.OperatorWrapper;

public final class ValueSupplier implements Supplier {
    // Selects which value this instance supplies.
    public final int kind;
    public final Object value;

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                IOCase iOCase = IOCase.SENSITIVE;
                // Returns the exception instead of throwing it, leaving the caller to throw it.
                return new IllegalArgumentException(text.MessageFormatter.concat("Illegal IOCase name: ", (String) obj));
            case 1:
                // Characteristic 16 is Spliterator.ORDERED; the size is reported as unknown, so
                // the sequence is not counted first.
                return Spliterators.spliteratorUnknownSize(((Sequence) obj).iterator(), 16);
            case 2:
                // Calls the supplier and rethrows any checked exception as unchecked.
                return Failable.get((FailableSupplier) obj);
            case 3:
                int i2 = CharSequenceInputStream.Builder.l;
                return CharSequenceInputStream.b(((CharSequenceInputStream.Builder) obj).getCharsetDefault());
            case 4:
                int i3 = ReaderInputStream.Builder.l;
                Charset charsetDefault = ((ReaderInputStream.Builder) obj).getCharsetDefault();
                int i4 = ReaderInputStream.g;
                // Malformed or unmappable input is replaced instead of raising an error, so
                // encoding does not stop on bad characters.
                return Charsets.toCharset(charsetDefault).newEncoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
            case 5:
                return Functions.get((Functions.FailableSupplier) obj);
            case 6:
                return ((StrBuilder) obj).getNullText();
            case 7:
                // Each call builds a new multimap from the builder.
                return ((MultimapBuilder.ListMultimapBuilder) obj).build();
            case 8:
                return ((MultimapBuilder.SetMultimapBuilder) obj).build();
            default:
                return new OperatorWrapper((BinaryOperator) obj);
        }
    }

    public ValueSupplier(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }
}
