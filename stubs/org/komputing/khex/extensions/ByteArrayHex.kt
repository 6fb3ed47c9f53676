// Stand-in for khex (org.komputing.khex), JitPack-only and not served here: hex encoding of bytes.
package org.komputing.khex.extensions

private const val HEX_CHARS = "0123456789abcdef"

/** Lowercase hex of these bytes, two characters a byte, without a "0x" prefix. */
fun ByteArray.toNoPrefixHexString(): String
{
    val out = StringBuilder(size * 2)
    for (b in this)
    {
        val v = b.toInt() and 0xff
        out.append(HEX_CHARS[v ushr 4]).append(HEX_CHARS[v and 0x0f])
    }
    return out.toString()
}

