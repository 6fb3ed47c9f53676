/*
 * Converts between strings and Short values. Short.decode accepts decimal, hex and octal forms
 * between -32768 and 32767, so "0x7FFF" gives 32767 while "40000" throws NumberFormatException.
 * The reverse direction prints decimal, and readResolve returns the single INSTANCE.
 */
package primitives;

import com.google.common.base.Converter;

import java.io.Serializable;

public final class ShortStringConverter extends Converter<String, Short> implements Serializable {
    public static final ShortStringConverter INSTANCE = new ShortStringConverter();
    private static final long serialVersionUID = 1;
    @Override
    public final String doBackward(Short value) {
        return value.toString();
    }
    @Override
    public final Short doForward(String value) {
        return Short.decode(value);
    }
    @Override

    public final String toString() {
        return "Shorts.stringConverter()";
    }
    private Object readResolve() {
        return INSTANCE;
    }
}
