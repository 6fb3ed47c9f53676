// Stand-in for WalletConnect v1's helpers (org.walletconnect), JitPack-only and not served here.
package org.walletconnect

/** The value of [block], or null when it throws. */
inline fun <T> nullOnThrow(block: () -> T): T? =
    try
    {
        block()
    }
    catch (e: Exception)
    {
        null
    }
