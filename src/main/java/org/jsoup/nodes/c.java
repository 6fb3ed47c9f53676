/*
 * Puts three backings behind the Map interface, picked by kind: kind 0 wraps an Attributes object
 * and stores each put under a "data-" key, kind 1 exposes a Value array through its entry set, and
 * kind 2 is a view of a TreeRangeMap limited to one range that reads, removes and clears through
 * the parent. A method a kind doesn't override falls back to AbstractMap, which works from
 * entrySet.
 */
package org.jsoup.nodes;

import androidx.datastore.preferences.protobuf.t1_2;

import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;
import com.google.common.collect.TreeRangeMap;
import com.google.common.collect.UnmodifiableIterator;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.msgpack.value.Value;

import collections.CharsetTable;
import collections.DismissDialogAction;
import collections.IndexedIterator;
import collections.MappedIterator;
import collections.RangeCut;
import collections.RangeValueEntry;
import collections.SubRangeView;
import collections.ValuesView;
import text.Concat;

public class c extends AbstractMap {
    public final Object backing;
    public final int kind;

    /**
     * The backing is typed Cloneable so that both an Attributes object and a Value array fit;
     * later casts expect kind 0 to hold the former and kind 1 the latter.
     */
    public c(Cloneable attributes, int i) {
        super();
        this.kind = i;
        this.backing = attributes;
    }

    public c(SubRangeView store) {
        super();
        this.kind = 2;
        this.backing = store;
    }

    /**
     * Collects every matching key first and removes those ranges from the parent afterwards, so
     * the parent is not changed while the entry iterator walks it; returns true when at least one
     * entry matched.
     */
    public static boolean removeEntriesIf(c mapView, Predicate predicate) {
        List list = Lists.newArrayList();
        new DismissDialogAction(mapView, 6);
        Iterator it = mapView.entryIterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (predicate.apply(entry)) {
                list.add((Range) entry.getKey());
            }
        }
        for (Range range : (List<Range>) list) {
            ((SubRangeView) mapView.backing).parent.remove(range);
        }
        return !list.isEmpty();
    }

    public UnmodifiableIterator entryIterator() {
        SubRangeView store = (SubRangeView) this.backing;
        TreeRangeMap rangeMap = store.parent;
        Range range = store.range;
        if (range.isEmpty()) {
            return IndexedIterator.EMPTY;
        }
        // Starts from the greatest cut not above the view's lower cut, so an entry that begins
        // before the view but may reach into it is visited too; with no such cut the walk starts
        // at the view's own lower cut.
        RangeCut cut = (RangeCut) rangeMap.a.floorKey(range.a);
        if (cut == null) {
            cut = range.a;
        }
        Iterator it = rangeMap.a.tailMap(cut, true).values().iterator();
        return new MappedIterator(this, it, 8);
    }

    @Override
    public void clear() {
        switch (kind) {
            case 2:
                ((SubRangeView) backing).clear();
                return;
        }
        super.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        switch (kind) {
            case 2:
                // Follows get, so a key counts as present only when it equals a stored span as
                // clipped to the view.
                return get(key) != null;
        }
        return super.containsKey(key);
    }

    @Override
    public final Set entrySet() {
        switch (kind) {
            case 0: {
                return new t1_2(this, 3);
            }

            case 1: {
                return new org.msgpack.value.impl.d_2((Value[]) backing, 0);
            }
        }
        return new DismissDialogAction(this, 6);
    }

    @Override
    public Object get(Object key) {
        switch (kind) {
            case 2: {
                SubRangeView store = (SubRangeView) this.backing;
                TreeRangeMap rangeMap = store.parent;
                Range range = store.range;

                try {
                    if (!(key instanceof Range)) {
                        return null;
                    }
                    Range span = (Range) key;
                    if (!range.encloses(span)) {
                        return null;
                    }
                    if (!span.isEmpty()) {
                        RangeCut cut = span.a;
                        RangeValueEntry mapEntry;
                        // When the key starts where the view starts, the covering entry may begin
                        // earlier, so the floor entry is taken; otherwise an entry must begin
                        // exactly at the key's lower cut.
                        if (cut.compareWith(range.a) == 0) {
                            Map.Entry floorEntry = rangeMap.a.floorEntry(cut);
                            mapEntry = floorEntry != null ? (RangeValueEntry) floorEntry.getValue() : null;
                        } else {
                            mapEntry = (RangeValueEntry) rangeMap.a.get(cut);
                        }
                        // The entry counts only if its range clipped to the view equals the key:
                        // for an entry [0,10) under a view [5,20), key [5,10) returns its value
                        // while [5,8) returns null.
                        if (mapEntry != null && mapEntry.range.isConnected(range) && mapEntry.range.intersection(range).equals(span)) {
                            return mapEntry.value;
                        }
                    }
                } catch (ClassCastException ignored) {
                }

                // Keys that are not Ranges, lie outside the view, are empty, or have bounds that
                // can't be compared (the ClassCastException) all read as absent.
                return null;
            }
        }
        return super.get(key);
    }

    @Override
    public Set keySet() {
        switch (kind) {
            case 2:
                return new CharsetTable(this, 4, this);
        }
        return super.keySet();
    }

    @Override
    public Object put(Object key, Object value) {
        switch (kind) {
            case 0: {
                Attributes attributes = (Attributes) this.backing;
                String sep = "data-";
                // The stored key is joined from "data-" and the given key; the previous value is
                // returned, or null when that key was not set.
                String dataKey = Concat.join(sep, (String) key);
                String oldValue = attributes.hasKey(dataKey) ? attributes.get(dataKey) : null;
                attributes.put(dataKey, (String) value);
                return oldValue;
            }
        }
        // Kinds 1 and 2 reach AbstractMap.put, which throws UnsupportedOperationException.
        return super.put(key, value);
    }

    @Override
    public Object remove(Object key) {
        switch (kind) {
            case 2:
                Object v;
                // Only a key that get resolves is removed, and only its own span is cut from the
                // parent; the value found beforehand is returned.
                if ((v = this.get(key)) != null) {
                    Objects.requireNonNull(key);
                    SubRangeView store = (SubRangeView) this.backing;
                    store.parent.remove((Range<?>) key);
                } else {
                    v = null;
                }
                return v;
        }
        return super.remove(key);
    }

    @Override
    public Collection values() {
        switch (kind) {
            case 2: {
                return new ValuesView(this, this);
            }
        }
        return super.values();
    }
}
