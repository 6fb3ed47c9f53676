/*
 * Formats a byte as two lowercase hex digits: 10 gives 0a, -1 gives ff.
 */
package format.hex

import java.util.Locale

object HexByteFormatter : (Byte) -> String {
    override fun invoke(byte: Byte): String {
        return "%02x".format(Locale.US, byte)
    }
}
