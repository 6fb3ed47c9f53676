/*
 * An enumeration with no elements: hasMoreElements always answers false and nextElement always
 * throws NoSuchElementException. It holds no state, so one instance can be shared.
 */
package app.util.empty;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class EmptyEnumeration implements Enumeration {
    @Override
    public final boolean hasMoreElements() {
        return false;
    }

    @Override
    public final Object nextElement() {
        throw new NoSuchElementException("Empty Enumeration");
    }
}
