/*
 * Presents three different sources as one java.util.Set, and the constructor used picks which one
 * and records it in kind. Kind 0 is the fields plus the unknown entries of a GenericData, kind 1
 * is the elements of a SubsetSource whose positions are set in a BitSet, and kind 2 is the single
 * non-null value a map holds for one key. Each overridden method switches on kind and casts
 * storage and source the way that constructor stored them, so the two fields are only meaningful
 * together with kind. Kind 0 iteration goes through DataIterator, which walks ObjectFieldMap
 * fields via FieldIterator before the unknown fields.
 */
package app.net.client;

import androidx.datastore.preferences.protobuf.t1_2;

import com.google.api.client.util.GenericData;
import com.google.common.base.Preconditions;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;

import java.util.AbstractSet;
import java.util.BitSet;
import java.util.Iterator;
import java.util.Map;

import subsets.ElementIndex;
import subsets.SubsetIterator;
import subsets.SubsetSource;

// Kind 0: entries of a GenericData; kind 1: a subset marked in a BitSet;
// kind 2: the value a map holds for one key, as a set of at most one element.
public final class DataEntrySet extends AbstractSet {

    /**
     * Holds the BitSet, the map, or the t1_2 built over an ObjectFieldMap, depending on kind.
     */
    public final Object storage;
    public final Object source;

    /**
     * Set once by each constructor to 0, 1 or 2; every switch below reads it to choose the casts
     * for storage and source.
     */
    public final int kind;

    public DataEntrySet(SubsetSource headers, BitSet values) {
        super();

        kind = 1;

        this.storage = values;
        this.source = headers;
    }

    public DataEntrySet(BiMap storage, Object key) {
        super();

        kind = 2;

        // Both arguments are checked for null here, so the kind-2 reads of storage.get(source)
        // always use a non-null key.
        this.storage = Preconditions.checkNotNull((Map) storage);
        this.source = Preconditions.checkNotNull(key);
    }

    public DataEntrySet(final GenericData target) {
        super();

        kind = 0;

        this.source = target;

        // Field names are matched case-insensitively when the GenericData's own ClassInfo ignores
        // case, and the same flag is passed on to the ObjectFieldMap's ClassInfo.
        ObjectFieldMap objFields = new ObjectFieldMap(
                target, target.classInfo.getIgnoreCase());
        this.storage = new t1_2(objFields, 6);
    }

    @Override
    public void clear() {
        // Only kind 0 clears directly, emptying both unknownFields and the field view; other kinds
        // fall back to AbstractSet.clear, which removes each element through iterator().
        switch (kind) {
            case 0:
                ((GenericData) source).unknownFields.clear();
                ((t1_2) storage).clear();
                return;

            default:
                super.clear();
        }
    }

    @Override
    public boolean contains(Object element) {
        boolean result;

        switch (kind) {
            case 1:
                // Maps the element to its position through the index's positions map, so an
                // element unknown to the index gives null and is never contained; a position of 3,
                // for example, returns bit 3 of the BitSet.
                Integer keyIndex = (Integer) ((ElementIndex) ((SubsetSource) source).index).positions.get(element);

                if (keyIndex != null) {
                    result = ((BitSet) storage).get(keyIndex);
                } else {
                    result = false;
                }
                break;

            case 2:
                Object value = ((Map) storage).get(source);
                // A missing key gives a null value and so contains nothing, and a null element
                // never equals the stored value.
                result = value != null && value.equals(element);
                break;

            default:
                result = super.contains(element);
        }
        return result;
    }

    @Override
    public final Iterator iterator() {
        Iterator result;

        switch (kind) {
            case 0:
                result = new DataIterator((GenericData) source, (t1_2) storage);
                break;

            case 1:
                result = new SubsetIterator(this);
                break;

            default:
                Object value = ((Map) storage).get(source);
                result = value == null
                        ? ImmutableSet.of().iterator()
                        : Iterators.singletonIterator(value);
        }
        return result;
    }

    @Override
    public final int size() {
        int result;

        switch (kind) {
            case 0:
                result = ((GenericData) source).unknownFields.size();
                result += ((t1_2) storage).size();
                break;

            case 1:
                // Reports the index's subsetSize rather than counting the set bits in the BitSet.
                result = ((ElementIndex) ((SubsetSource) source).index).subsetSize;
                break;

            default:
                // At most one element: 1 when the key maps to a non-null value, otherwise 0.
                result = ((Map) storage).get(source) == null ? 0 : 1;
        }
        return result;
    }
}
