// Stand-in for WalletConnect v1's session store (org.walletconnect.impls), JitPack-only and not served here.
package org.walletconnect.impls

import org.walletconnect.Session

interface WCSessionStore
{
    /** What is kept of one session. */
    data class State(val config: Session.FullyQualifiedConfig)

    fun store(id: String, state: State)

    fun remove(id: String)

    fun list(): List<State>
}
