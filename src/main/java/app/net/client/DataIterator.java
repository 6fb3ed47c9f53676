/*
 * Chains two iterators into one: first the non-null fields of a GenericData's ObjectFieldMap, read
 * through FieldIterator, then the entries of its unknownFields map. The fieldsDone flag records
 * which of the two next() last drew from, so remove() is sent to that same iterator.
 */
package app.net.client;

import androidx.datastore.preferences.protobuf.t1_2;

import com.google.api.client.util.GenericData;

import java.util.Iterator;
import java.util.Map;

// Iterates the object's fields first, then the unknown entries.
public final class DataIterator implements Iterator {

    public final FieldIterator fieldIterator;

    public final Iterator dataIterator;

    /**
     * Becomes true the first time next() finds the fields exhausted and then stays true, after
     * which remove() targets dataIterator.
     */
    public boolean fieldsDone;

    public DataIterator(GenericData gData, t1_2 fields) {
        fieldsDone = false;
        // The ObjectFieldMap is taken from fields.b, so fields must have been built over an
        // ObjectFieldMap, as DataEntrySet's kind-0 constructor does.
        fieldIterator = new FieldIterator((ObjectFieldMap) fields.b);
        dataIterator = gData.unknownFields.entrySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return fieldIterator.hasNext() || dataIterator.hasNext();
    }

    @Override
    public final Object next() {
        if (!fieldsDone) {
            FieldIterator iterator = fieldIterator;
            if (iterator.hasNext()) {
                return (Map.Entry) iterator.next();
            }
            fieldsDone = true;
        }
        return (Map.Entry) dataIterator.next();
    }

    @Override
    public final void remove() {
        // While next() has not yet moved past the fields, the last element came from
        // fieldIterator, so removal sets that field to null.
        if (fieldsDone) {
            dataIterator.remove();
        } else {
            fieldIterator.remove();
        }
    }
}
