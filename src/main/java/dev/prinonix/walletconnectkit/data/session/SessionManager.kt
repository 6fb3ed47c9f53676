package dev.prinonix.walletconnectkit.data.session

import org.walletconnect.Session

/** Holds the WalletConnect session: creates or restores it, tells its account and ends it. */
interface SessionManager {
    var session: Session?

    fun createSession(callback: Session.Callback)

    fun loadSession(callback: Session.Callback)

    fun isSessionStored(): Boolean

    fun getAddress(): String?

    fun removeSession()
}
