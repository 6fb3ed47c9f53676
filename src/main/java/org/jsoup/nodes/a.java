/*
 * Iterates one of three sources picked by the constructor: an Attributes object (kind 0), the
 * array inside a CardMenuAction read through reflection (kind 1), or a wrapped iterator cut off
 * after a given number of elements (kind 2). The i and expectedSize fields mean different things
 * per kind: a slot index and a count snapshot for kinds 0 and 1, but a limit and a count of
 * returned elements for kind 2.
 */
package org.jsoup.nodes;

import arrays.CardMenuAction;

import java.lang.reflect.Array;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that, depending on {@code kind}, walks an {@link Attributes} set, the array held by a
 * {@link CardMenuAction}, or a delegate iterator up to a limit.
 */
public final class a implements Iterator {
    public int i;
    public int expectedSize;
    public final int kind;
    public final Object o;

    public a(CardMenuAction dependencyMap) {
        kind = 1;
        o = dependencyMap;
        // The array length is read once here, so hasNext for kind 1 compares against this
        // snapshot.
        expectedSize = Array.getLength(dependencyMap.array);
        i = 0;
    }

    public a(Attributes attributes) {
        kind = 0;
        o = attributes;
        expectedSize = attributes.a;
        i = 0;
    }

    public a(Iterator iterator, int size) {
        kind = 2;
        // Here i is the limit and expectedSize, starting at 0, counts returned elements: with size
        // 3 and a longer delegate, three calls to next succeed and the fourth hasNext is false.
        i = size;
        o = iterator;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0: {
                Attributes dis = (Attributes) o;
                if (this.expectedSize != dis.a)
                    throw new ConcurrentModificationException(
                            "Use Iterator#remove() instead to remove attributes while iterating.");
                // Slots whose key passes Attributes.e are skipped only here; next reads slot i as
                // it stands.
                while (i < dis.a && Attributes.e(dis.b[i]))
                    i++;
                return i < dis.a;
            }
            case 1:
                return i < expectedSize;
            default:
                return expectedSize < i && ((Iterator) o).hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0: {
                Attributes dis = (Attributes) o;
                if (dis.a != expectedSize)
                    throw new ConcurrentModificationException(
                            "Use Iterator#remove() instead to remove attributes while iterating.");
                if (i >= dis.a)
                    throw new NoSuchElementException();
                Attribute attr = new Attribute((String) dis.b[i], (String) dis.c[i], dis);
                i++;
                return attr;
            }
            case 1: {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                Object t = Array.get(((CardMenuAction) o).array, i++);
                return t;
            }
            default: {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                expectedSize++;
                return ((Iterator) o).next();
            }
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                ((Attributes) o).g(--i);
                // i was first stepped back to the slot that next last returned before g got it;
                // lowering expectedSize lets later modification checks pass only if g lowered a by
                // exactly one.
                expectedSize--;
                break;
            case 1:
                throw new UnsupportedOperationException();
            default:
                ((Iterator) o).remove();
        }
    }
}
