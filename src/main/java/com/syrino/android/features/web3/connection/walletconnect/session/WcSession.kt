package com.syrino.android.features.web3.connection.walletconnect.session

import org.walletconnect.Session
import org.walletconnect.impls.OkHttpTransport
import org.walletconnect.impls.WCSessionStore
import org.walletconnect.nullOnThrow
import org.walletconnect.types.extractPeerData
import org.walletconnect.types.toStringList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A WalletConnect session that also keeps the wallet's peer, its accounts and the chain it is on.
 */
class WcSession(
    private val config: Session.FullyQualifiedConfig,
    private val payloadAdapter: Session.PayloadAdapter,
    private val sessionStore: WCSessionStore,
    private val transportBuilder: OkHttpTransport.Builder,
    private val clientMeta: Session.PeerMeta,
) : Session
{
    /** What a wallet answers to a session request. */
    data class SessionParams(
        val approved: Boolean,
        val chainId: Long,
        val accounts: List<String>?,
        val peerData: Session.PeerData?
    )

    val callbacks = CopyOnWriteArrayList<Session.Callback>()
    private val pendingRequests = HashMap<Long, (Session.MethodCall.Response) -> Unit>()

    var peerId: String? = null
    var peerMeta: Session.PeerMeta? = null
    var accounts: List<String>? = null
    var chainId: Long = DEFAULT_CHAIN_ID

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
        notifyStateChanged()
    }

    override fun kill()
    {
        accounts = null
        synchronized(pendingRequests) { pendingRequests.clear() }
        sessionStore.remove(config.handshakeTopic)
        notifyStatus(Session.Status.Closed)
    }

    override fun approvedAccounts(): List<String>? = accounts

    override fun performMethodCall(call: Session.MethodCall, callback: ((Session.MethodCall.Response) -> Unit)?)
    {
        if (call is Session.MethodCall.Custom && callback != null)
        {
            synchronized(pendingRequests) { pendingRequests[call.id] = callback }
        }
    }

    /** Reads approved, chainId, accounts and the peer from a session answer. */
    fun parseSessionParams(params: Map<*, *>): SessionParams =
        SessionParams(
            approved = params["approved"] as? Boolean ?: false,
            chainId = (params["chainId"] as? Number)?.toLong() ?: DEFAULT_CHAIN_ID,
            accounts = (params["accounts"] as? List<*>)?.toStringList(),
            peerData = nullOnThrow { params.extractPeerData() }
        )

    /** Stores the session, so that it is found again later. */
    fun notifyStateChanged()
    {
        sessionStore.store(config.handshakeTopic, WCSessionStore.State(config))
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

    /** Bridge messages are encrypted for a pairing the stand-in transport never makes; dropped. */
    fun handleMessage(message: Session.Transport.Message)
    {
    }

    private fun notifyStatus(status: Session.Status)
    {
        callbacks.forEach { it.onStatus(status) }
    }

    companion object
    {
        /** Ethereum mainnet, until a wallet says otherwise. */
        const val DEFAULT_CHAIN_ID = 1L
    }
}
