/*
 * Holds the prototype entry that protobuf lite uses to build map fields whose keys and values are
 * both strings.
 */
package evrovel;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class StringMapEntries {
    public static final MapEntryLite<String, String> defaultStringEntry;

    static {
        // The same field type is used for both the key and the value.
        WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
        defaultStringEntry = MapEntryLite.newDefaultInstance(fieldType, "", fieldType, "");
    }
}
