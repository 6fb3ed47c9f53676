// Stand-in for kethereum's model (org.kethereum.model.Address), JitPack-only and not served here.
package org.kethereum.model

/** An Ethereum address as its hex text ("0x" followed by 40 hex digits). */
data class Address(private val input: String)
{
    val hex: String = if (input.startsWith("0x") || input.startsWith("0X")) "0x" + input.substring(2) else "0x$input"

    /** The hex digits without the "0x" prefix. */
    val cleanHex: String get() = hex.substring(2)

    override fun toString(): String = hex
}
