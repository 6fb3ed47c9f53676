/*
 * Provides Map.Entry objects for two kinds of map. A kind-0 entry comes from FieldIterator and
 * stands for one field of an ObjectFieldMap: its reported key is the field name, lowercased when
 * the ClassInfo ignores case, and setValue writes into the target object's field. A kind-1 entry
 * belongs to an e_2 map and sends setValue through that map's put. In both kinds, equals and
 * hashCode combine the reported key and value, so a kind-0 entry equals any entry with the same
 * name and value.
 */
package app.net.client;

import com.google.api.client.util.FieldInfo;
import com.google.api.client.util.Preconditions;

import java.util.AbstractMap;
import java.util.Locale;
import java.util.Map;

// Kind 0: a field of an ObjectFieldMap (value holds the FieldInfo, key the field's value).
// Kind 1: an entry that writes through to its owning map.
public final class MapEntryAdapter implements Map.Entry {

    /**
     * An ObjectFieldMap for kind 0 and the e_2 map for kind 1; the casts in fieldName and setValue
     * rely on this.
     */
    public final AbstractMap owner;

    public Object key;
    public Object value;
    public final int kind;

    public MapEntryAdapter(final com.google.common.cache.e_2 owner, Object key, Object value) {
        kind = 1;

        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    public MapEntryAdapter(ObjectFieldMap owner, FieldInfo value, Object key) {
        kind = 0;

        this.owner = owner;
        this.value = value;

        // A kind-0 value must be non-null, which matches FieldIterator yielding only non-null
        // fields; hashCode and equals call methods on it without null checks.
        this.key = Preconditions.checkNotNull(key);
    }

    public String fieldName() {
        String name = ((FieldInfo) value).getName();
        // Lowercases with Locale.US so the result does not depend on the default locale; a field
        // named "userId", for example, is reported as "userid" when case is ignored.
        return ((ObjectFieldMap) owner).classInfo.getIgnoreCase()
                ? name.toLowerCase(Locale.US)
                : name;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;
        switch (kind) {
            case 0:
                if (this == obj) {
                    result = true;

                } else if (obj instanceof java.util.Map.Entry) {
                    java.util.Map.Entry other = (java.util.Map.Entry) obj;
                    // Compares the other entry's key with the possibly lowercased name, so an
                    // entry keyed "userId" does not match when case is ignored.
                    result = fieldName().equals(other.getKey()) && key.equals(other.getValue());

                } else {
                    result = false;
                }
                return result;

            default:
                result = false;
                if (obj instanceof Map.Entry) {
                    Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) obj;
                    if (key.equals(entry.getKey()) && value.equals(entry.getValue())) {
                        result = true;
                    }
                }
                return result;
        }
    }

    @Override
    public Object getKey() {
        switch (kind) {
            case 0:
                return fieldName();
            default:
                return key;
        }
    }

    @Override
    public Object getValue() {
        switch (kind) {
            case 0:
                return key;
            default:
                return value;
        }
    }

    @Override
    public int hashCode() {
        switch (kind) {
            case 0:
                // Agrees with equals: the name's hash XOR the value's hash.
                return fieldName().hashCode() ^ key.hashCode();
            default:
                return key.hashCode() ^ value.hashCode();
        }
    }

    @Override
    public Object setValue(Object object) {
        Object result;
        switch (kind) {
            case 0:
                // Kind 0 returns the old field value and rejects null through checkNotNull, so key
                // stays non-null for hashCode and equals.
                result = key;
                key = Preconditions.checkNotNull(object);
                ((FieldInfo) value).setValue(((ObjectFieldMap) owner).target, object);
                break;

            default:
                // Kind 1 returns whatever the owner's put returns, then updates the cached value
                // so getValue reflects the write.
                result = ((com.google.common.cache.e_2) owner).put(key, object);
                value = object;
        }
        return result;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                return new StringBuilder().append(key).append("=").append(value).toString();
            default:
                return super.toString();
        }
    }
}
