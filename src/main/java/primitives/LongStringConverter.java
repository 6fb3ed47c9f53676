/*
 * Converts between strings and Long values. Parsing uses Long.decode, so "0x1F" and "#1F" both
 * give 31 and "010" gives 8. Printing is always decimal, so "010" comes back as "8". readResolve
 * makes deserialization return the single INSTANCE.
 */
package primitives;

import com.google.common.base.Converter;

import java.io.Serializable;

public final class LongStringConverter extends Converter<String, Long> implements Serializable {
    public static final LongStringConverter INSTANCE = new LongStringConverter();
    private static final long serialVersionUID = 1;
    @Override
    public final String doBackward(Long value) {
        return value.toString();
    }
    @Override
    public final Long doForward(String value) {
        return Long.decode(value);
    }
    @Override

    public final String toString() {
        return "Longs.stringConverter()";
    }
    private Object readResolve() {
        return INSTANCE;
    }
}
