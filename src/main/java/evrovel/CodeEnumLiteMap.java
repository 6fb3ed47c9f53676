/*
 * Maps a wire number to its google.rpc.Code constant, giving null for numbers the enum does not
 * define.
 */
package evrovel;

import com.google.protobuf.Internal;
import com.google.rpc.Code;

public final class CodeEnumLiteMap implements Internal.EnumLiteMap {
    @Override // com.google.protobuf.Internal.EnumLiteMap
    public final Internal.EnumLite findValueByNumber(int number) {
        return Code.forNumber(number);
    }
}
