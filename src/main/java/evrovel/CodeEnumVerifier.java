/*
 * Tells protobuf parsing whether an int is a known google.rpc.Code number; any number forNumber
 * cannot map counts as out of range.
 */
package evrovel;

import com.google.protobuf.Internal;
import com.google.rpc.Code;

public final class CodeEnumVerifier implements Internal.EnumVerifier {
    /**
     * A single shared, stateless instance.
     */
    public static final CodeEnumVerifier INSTANCE = new CodeEnumVerifier();

    @Override // com.google.protobuf.Internal.EnumVerifier
    public final boolean isInRange(int number) {
        return Code.forNumber(number) != null;
    }
}
