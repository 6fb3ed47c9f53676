// Stand-in for WalletConnect v1's session (org.walletconnect.impls.WCSession), JitPack-only and not
// served here. There is no bridge connection here: offer() records the session in the store,
// transport statuses reach the callbacks, and no wallet ever approves or answers.
package org.walletconnect.impls

import java.util.concurrent.CopyOnWriteArrayList
import org.walletconnect.Session

class WCSession(
    private val config: Session.FullyQualifiedConfig,
    payloadAdapter: Session.PayloadAdapter,
    private val sessionStore: WCSessionStore,
    transportBuilder: OkHttpTransport.Builder,
    clientMeta: Session.PeerMeta,
) : Session
{
    private val callbacks = CopyOnWriteArrayList<Session.Callback>()
    private val pendingRequests = HashMap<Long, (Session.MethodCall.Response) -> Unit>()
    private var approvedAccounts: List<String>? = null

    override fun addCallback(cb: Session.Callback)
    {
        callbacks.add(cb)
    }

    override fun clearCallbacks()
    {
        callbacks.clear()
    }

    override fun offer()
    {
        sessionStore.store(config.handshakeTopic, WCSessionStore.State(config))
    }

    override fun kill()
    {
        approvedAccounts = null
        synchronized(pendingRequests) { pendingRequests.clear() }
        sessionStore.remove(config.handshakeTopic)
        notifyStatus(Session.Status.Closed)
    }

    override fun approvedAccounts(): List<String>? = approvedAccounts

    /** The call waits for a response that only a wallet on the bridge could send. */
    override fun performMethodCall(call: Session.MethodCall, callback: ((Session.MethodCall.Response) -> Unit)?)
    {
        if (call is Session.MethodCall.Custom && callback != null)
        {
            synchronized(pendingRequests) { pendingRequests[call.id] = callback }
        }
    }

    fun handleStatus(status: Session.Transport.Status)
    {
        notifyStatus(
            when (status)
            {
                Session.Transport.Status.Connected -> Session.Status.Connected
                Session.Transport.Status.Disconnected -> Session.Status.Disconnected
                is Session.Transport.Status.Error -> Session.Status.Error(status.throwable)
            }
        )
    }

    /** Bridge messages are encrypted for a wallet pairing that never happens here; they are dropped. */
    fun handleMessage(message: Session.Transport.Message)
    {
    }

    private fun notifyStatus(status: Session.Status)
    {
        callbacks.forEach { it.onStatus(status) }
    }
}
