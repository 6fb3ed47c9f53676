/*
 * Walks the fields described by an ObjectFieldMap's ClassInfo in the order of its names list,
 * yielding a MapEntryAdapter for each field whose current value on the target is non-null.
 * hasNext() does a lookahead and caches the field and value it finds, and the scanned flag keeps
 * repeated calls from advancing. next() hands out the cached pair and clears the cache, and
 * remove() sets the last returned field to null on the target.
 */
package app.net.client;

import com.google.api.client.util.ClassInfo;
import com.google.api.client.util.FieldInfo;
import com.google.api.client.util.Preconditions;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FieldIterator implements Iterator {
    public final ObjectFieldMap source;
    public boolean scanned;
    public boolean removed;

    /**
     * Position in classInfo.names of the field last examined; it starts at -1 so the first
     * pre-increment reads index 0.
     */
    public int index;

    public FieldInfo lastField;
    public FieldInfo nextField;
    public Object nextValue;

    public FieldIterator(ObjectFieldMap source) {
        this.source = source;
        this.index = -1;
    }

    @Override
    public final boolean hasNext() {
        ObjectFieldMap source = this.source;
        ClassInfo info = source.classInfo;
        if (!scanned) {
            scanned = true;
            nextValue = null;
            int size = info.names.size();
            // Skip fields whose value is null.
            while (nextValue == null && ++index < size) {
                nextField = info.getFieldInfo((String) info.names.get(index));
                nextValue = nextField.getValue(source.target);
            }
        }
        return nextValue != null;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        lastField = nextField;
        Object nextValue = this.nextValue;
        // Clearing scanned makes the next hasNext() scan on from index, and clearing removed
        // allows one remove() for this new element.
        this.scanned = false;
        this.removed = false;
        this.nextField = null;
        this.nextValue = null;
        return new MapEntryAdapter(source, lastField, nextValue);
    }

    @Override
    public final void remove() {
        // Requires a prior next() and at most one remove() per element; otherwise checkState
        // throws IllegalStateException.
        Preconditions.checkState(lastField != null && !removed);
        removed = true;
        lastField.setValue(source.target, null);
    }
}
