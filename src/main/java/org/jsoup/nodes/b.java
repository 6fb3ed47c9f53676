/*
 * Iterates over several kinds of owner object, choosing behaviour by the kind tag set in each
 * constructor. Kind 0 yields only data attributes of an Attributes backing. Kinds 1 to 3 walk map
 * entries and clear or unlink their values on remove. Kind 4 walks a wrapped value collection and
 * guards against a replaced delegate. Any other kind follows a linked chain of LinkedValueEntry.
 * The owner is held in o. The field it holds the underlying iterator, or the next chain entry. The
 * field current holds the last element returned, or a snapshot used for checks.
 */
package org.jsoup.nodes;

import com.google.common.base.Preconditions;
import com.google.common.collect.LinkedHashMultimap;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import collections.CapturedClickAction;
import collections.CharsetTable;
import collections.KeyValue;
import collections.LinkedValueEntry;
import collections.MapBackedMultimap;
import collections.TwoWayMap;
import collections.TwoWayMapEntry;
import collections.WrappedValues;

public class b implements Iterator {
    public final Object o;
    public final int kind;
    /**
     * For kinds 0 to 4 this is an Iterator; for the chain kind it is the next LinkedValueEntry to
     * return.
     */
    public Object it;
    /**
     * Null after remove in kinds 1, 2, 3 and the chain kind, which is how a second remove without
     * next is rejected.
     */
    public Object current;

    public b(WrappedValues collection) {
        kind = 4;
        this.o = collection;
        // Snapshot of the delegate; checkModCount compares against this exact reference, not by
        // equality.
        this.current = collection.delegate;
        this.it = collection.delegate instanceof List ? ((List) collection.delegate).listIterator() : collection.delegate.iterator();
    }

    public b(c_2 attributes) {
        this.o = attributes;
        this.kind = 0;
        this.it = ((Attributes) attributes.backing).iterator();
    }

    public b(CapturedClickAction extraAttributes) {
        this.o = extraAttributes;
        this.kind = 2;
        this.it = extraAttributes.submap.entrySet().iterator();
    }

    public b(LinkedHashMultimap map) {
        this.o = map;
        this.kind = 5;
        // Starts one step past the entry B returns; hasNext treats reaching that same entry again
        // as the end.
        this.it = LinkedHashMultimap.B(map).nextInMultimap();
    }

    /**
     * The only way to build kinds 1 and 3, whose owners are a TwoWayMap and a CharsetTable.
     */
    public b(Object objects, Iterator i, int kind) {
        this.o = objects;
        this.it = i;
        this.kind = kind;
    }

    public b(WrappedValues collection, Iterator descendingIterator) {
        super();
        this.kind = 4;
        this.o = collection;
        this.current = collection.delegate;
        this.it = descendingIterator;
    }

    public void checkModCount() {
        ((WrappedValues) o).refresh();
        if (((WrappedValues) o).delegate != (Collection<?>) current) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        boolean result;
        switch (kind) {
            case 0:
                result = false;
                // hasNext advances the underlying iterator itself, so calls must alternate with
                // next or data attributes are skipped.
                while (((Iterator) it).hasNext()) {
                    current = ((Iterator) it).next();
                    if (((Attribute)current).isDataAttribute()) {
                        result = true;
                        break;
                    }
                }
                break;
            case 1:
            case 2:
            case 3:
                result = ((Iterator) it).hasNext();
                break;
            case 4:
                this.checkModCount();
                result = ((Iterator) it).hasNext();
                break;
            default:
                // The chain is exhausted once the pending entry is the one B returns for the owner
                // map.
                result = (LinkedValueEntry) it != LinkedHashMultimap.B((LinkedHashMultimap) o);
        }
        return result;
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                // next does not advance; it reuses the attribute hasNext stored, dropping the
                // prefix, e.g. key "data-id" becomes "id".
                return new Attribute(((Attribute) current).getKey().substring("data-".length()), ((Attribute) current).getValue());
            case 1:
                current = ((Iterator) it).next();
                return new TwoWayMapEntry((TwoWayMap) o, (Map.Entry) current);
            case 2: {
                Map.Entry entry = (Map.Entry) ((Iterator) this.it).next();
                // The value collection is kept so remove can clear it and adjust the multimap
                // size.
                this.current = (Collection<?>) entry.getValue();
                return ((CapturedClickAction) o).wrapEntry(entry);
            }
            case 3:
                current = ((Iterator) it).next();
                return ((Map.Entry) current).getKey();
            case 4:
                checkModCount();
                return ((Iterator) it).next();
            default: {
                // hasNext is called explicitly because this branch would otherwise return the end
                // entry itself.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                LinkedValueEntry entry = (LinkedValueEntry) it;
                current = entry;
                it = entry.nextInMultimap();
                return entry;
            }
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                Attributes attributes = (Attributes)(((c_2)(o)).backing);
                String key = ((Attribute) current).getKey();
                attributes.remove(key);
                break;
            case 1:
                remove((Map.Entry) current);
                break;
            case 2:
                Preconditions.checkState((Collection<?>) current != null,
                        "no calls to next() since the last call to remove()");
                ((Iterator) it).remove();
                // The size is read before clear, since it would be zero afterwards and the total
                // would not drop.
                MapBackedMultimap.subtractFromSize(((CapturedClickAction) o).multimap, ((Collection<?>) current).size());
                ((Collection<?>) current).clear();
                current = null;
                break;
            case 3:
                Preconditions.checkState(current != null, "no calls to next() since the last call to remove()");
                // The value collection is taken before the entry is unlinked, so it can still be
                // sized and cleared.
                Collection collection = (Collection) ((Map.Entry) current).getValue();
                ((Iterator) it).remove();
                MapBackedMultimap.subtractFromSize((MapBackedMultimap) ((CharsetTable) o).owner, collection.size());
                collection.clear();
                current = null;
                break;
            case 4:
                ((Iterator) it).remove();
                WrappedValues collection1 = (WrappedValues) o;
                // Exactly one value left the collection, so the total drops by one; removeIfEmpty
                // then handles an emptied collection.
                MapBackedMultimap.decrementSize(collection1.multimap);
                collection1.removeIfEmpty();
                break;
            default:
                Preconditions.checkState((LinkedValueEntry) current != null,
                        "no calls to next() since the last call to remove()");
                ((LinkedHashMultimap) o).remove(((KeyValue) current).key, ((KeyValue) current).value);
                current = null;
        }
    }

    private void remove(Map.Entry entry) {
        if (entry == null) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        // The value is read before unlinking so the inverse side can drop the same value.
        Object value = entry.getValue();
        ((Iterator) it).remove();
        ((TwoWayMap) o).removeFromInverse(value);
        current = null;
    }
}
