// Stand-in for kethereum's erc55 module (org.kethereum.erc55), JitPack-only and not served here:
// the EIP-55 mixed-case checksum of an address.
package org.kethereum.erc55

import org.bouncycastle.crypto.digests.KeccakDigest
import org.kethereum.model.Address
import org.komputing.khex.extensions.toNoPrefixHexString

/**
 * Each letter of the address is upper-cased where the matching nibble of the Keccak-256 hash of the
 * lowercase address is 8 or more; digits are left as they are.
 */
fun Address.withERC55Checksum(): Address
{
    val lower = cleanHex.lowercase()
    val digest = KeccakDigest(256)
    val input = lower.toByteArray(Charsets.US_ASCII)
    digest.update(input, 0, input.size)
    val hash = ByteArray(32).also { digest.doFinal(it, 0) }.toNoPrefixHexString()
    val out = StringBuilder("0x")
    lower.forEachIndexed { i, c ->
        out.append(if (c.isLetter() && Character.digit(hash[i], 16) >= 8) c.uppercaseChar() else c)
    }
    return Address(out.toString())
}
