package com.syrino.android.features.web3.connection.walletconnect.session

import app.walletconnect.SessionDataSupplier
import app.walletconnect.SessionMessageHandler
import app.walletconnect.SessionStatusHandler
import org.walletconnect.Session
import org.walletconnect.impls.OkHttpTransport
import org.walletconnect.impls.WCSessionStore
import org.walletconnect.nullOnThrow
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A WalletConnect session over the bridge: offers itself on the handshake topic, keeps the wallet's
 * peer, its accounts and the chain it is on, and hands each answer to the callback of its request.
 */
class WcSession(
    private val config: Session.FullyQualifiedConfig,
    private val payloadAdapter: Session.PayloadAdapter,
    private val sessionStore: WCSessionStore,
    transportBuilder: OkHttpTransport.Builder,
    private val clientMeta: Session.PeerMeta,
) : Session
{
    private val clientId = UUID.randomUUID().toString()
    private val transport = transportBuilder.build(config.bridge, SessionStatusHandler(this), SessionMessageHandler(this))
    private val callbacks = CopyOnWriteArrayList<Session.Callback>()
    private val pendingRequests = ConcurrentHashMap<Long, (Session.MethodCall.Response) -> Unit>()

    private var peerId: String? = null
    private var accounts: List<String>? = null
    var chainId: Long = DEFAULT_CHAIN_ID

    override fun addCallback(cb: Session.Callback)
    {
        callbacks.add(cb)
    }

    override fun clearCallbacks()
    {
        callbacks.clear()
    }

    /** Sends the session request; the wallet's answer says whether, with which accounts and on which chain. */
    override fun offer()
    {
        transport.connect()
        val meta = mapOf("url" to clientMeta.url, "name" to clientMeta.name, "description" to clientMeta.description, "icons" to clientMeta.icons)
        val request = Session.MethodCall.Custom(System.currentTimeMillis(), "wc_sessionRequest", listOf(mapOf("peerId" to clientId, "peerMeta" to meta, "chainId" to null)))
        send(request, config.handshakeTopic) { response ->
            val params = response.result as? Map<*, *> ?: return@send
            @Suppress("UNCHECKED_CAST")
            accounts = nullOnThrow(SessionDataSupplier(params, 0)) as List<String>?
            peerId = (nullOnThrow(SessionDataSupplier(params, 1)) as Session.PeerData?)?.id
            chainId = (params["chainId"] as? Number)?.toLong() ?: DEFAULT_CHAIN_ID
            sessionStore.store(config.handshakeTopic, WCSessionStore.State(config))
            notifyStatus(if (params["approved"] == true) Session.Status.Approved else Session.Status.Closed)
        }
    }

    /** Tells the wallet that the session ends, then closes it. */
    override fun kill()
    {
        send(Session.MethodCall.Custom(System.currentTimeMillis(), "wc_sessionUpdate", listOf(mapOf("approved" to false, "chainId" to null, "accounts" to null))))
        accounts = null
        pendingRequests.clear()
        transport.close()
        sessionStore.remove(config.handshakeTopic)
        notifyStatus(Session.Status.Closed)
    }

    override fun approvedAccounts(): List<String>? = accounts

    /** Sends [call] to the wallet once it has approved the session. */
    override fun performMethodCall(call: Session.MethodCall, callback: ((Session.MethodCall.Response) -> Unit)?)
    {
        send(call as Session.MethodCall.Custom, peerId, callback)
    }

    private fun send(call: Session.MethodCall.Custom, topic: String? = peerId, callback: ((Session.MethodCall.Response) -> Unit)? = null)
    {
        topic ?: return
        callback?.let { pendingRequests[call.id] = it }
        transport.send(Session.Transport.Message(topic, "pub", payloadAdapter.prepare(call, config.key)))
    }

    /** Once connected, listens on this client's own topic, where the wallet answers. */
    fun handleStatus(status: Session.Transport.Status)
    {
        if (status == Session.Transport.Status.Connected)
            transport.send(Session.Transport.Message(clientId, "sub", ""))
        notifyStatus(
            when (status)
            {
                Session.Transport.Status.Connected -> Session.Status.Connected
                Session.Transport.Status.Disconnected -> Session.Status.Disconnected
                is Session.Transport.Status.Error -> Session.Status.Error(status.throwable)
            }
        )
    }

    /** A wallet's answer goes to the callback of its request, and every call to the session's callbacks. */
    fun handleMessage(message: Session.Transport.Message)
    {
        if (message.type != "pub") return
        val call = try
        {
            payloadAdapter.parse(message.payload, config.key)
        }
        catch (e: Exception)
        {
            return notifyStatus(Session.Status.Error(e))
        }
        if (call is Session.MethodCall.Response)
            pendingRequests.remove(call.id)?.invoke(call)
        callbacks.forEach { it.onMethodCall(call) }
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
