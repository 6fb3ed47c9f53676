/*
 * Exposes the fields of an arbitrary object as a String-keyed map, using a ClassInfo for the
 * object's class to find fields by name. get and containsKey read field values through FieldInfo
 * and put writes them, with a field holding null counted as absent. DataEntrySet and FieldIterator
 * build on the target and classInfo held here.
 */
package app.net.client;

import androidx.datastore.preferences.protobuf.t1_2;

import com.google.api.client.util.ClassInfo;
import com.google.api.client.util.FieldInfo;
import com.google.api.client.util.Preconditions;

import java.util.AbstractMap;
import java.util.Set;

public final class ObjectFieldMap extends AbstractMap {

    // The object whose fields this map exposes.
    public final Object target;

    /**
     * Built once per map with the ignoreCase flag, which decides which ClassInfo serves name
     * lookups and how MapEntryAdapter reports names.
     */
    public final ClassInfo classInfo;

    public ObjectFieldMap(Object target, boolean ignoreCase) {
        this.target = target;
        this.classInfo = ClassInfo.of(target.getClass(), ignoreCase);
    }

    @Override
    public final boolean containsKey(Object key) {
        // A field that exists but holds null is reported as not contained.
        return this.get(key) != null;
    }

    @Override
    public final Set entrySet() {
        return new t1_2(this, 6);
    }

    @Override
    public final Object get(Object key) {
        if (!(key instanceof String)) {
            // Non-String keys and unknown names both give null rather than an exception.
            return null;
        }
        FieldInfo fieldInfo = classInfo.getFieldInfo((String) key);
        return fieldInfo == null ? null : fieldInfo.getValue(target);
    }

    @Override
    public final Object put(Object key, Object value) {
        String name = (String) key;
        FieldInfo fieldInfo = classInfo.getFieldInfo(name);
        // Unlike get, put requires a real field name: an unknown name throws NullPointerException
        // with this message, and a non-String key fails earlier at the cast. A null value is
        // rejected as well, so put cannot clear a field.
        Preconditions.checkNotNull(fieldInfo, "no field of key " + name);
        Object oldValue = fieldInfo.getValue(target);
        fieldInfo.setValue(target, Preconditions.checkNotNull(value));

        return oldValue;
    }
}
