// Stand-in for WalletConnect v1's OkHttp bridge transport (org.walletconnect.impls), JitPack-only
// and not served here: a WebSocket to the bridge that sends {topic, type, payload} messages (queued
// until the socket opens) and hands the ones that arrive and the socket's status to its handlers.
package org.walletconnect.impls

import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.walletconnect.Session

class OkHttpTransport(
    private val client: OkHttpClient,
    private val serverUrl: String,
    private val statusHandler: (Session.Transport.Status) -> Unit,
    private val messageHandler: (Session.Transport.Message) -> Unit,
) : WebSocketListener()
{
    class Builder(val client: OkHttpClient)
    {
        fun build(
            url: String,
            statusHandler: (Session.Transport.Status) -> Unit,
            messageHandler: (Session.Transport.Message) -> Unit,
        ): OkHttpTransport = OkHttpTransport(client, url, statusHandler, messageHandler)
    }

    private val queue = ConcurrentLinkedQueue<Session.Transport.Message>()
    private var socket: WebSocket? = null
    private var open = false

    /** Opens the socket; false when it is already open or opening. */
    @Synchronized
    fun connect(): Boolean
    {
        if (socket != null) return false
        socket = client.newWebSocket(Request.Builder().url(serverUrl).build(), this)
        return true
    }

    fun send(message: Session.Transport.Message)
    {
        queue.offer(message)
        if (open) drain()
    }

    @Synchronized
    fun close()
    {
        socket?.close(1000, null)
        socket = null
        open = false
    }

    override fun onOpen(webSocket: WebSocket, response: Response)
    {
        open = true
        drain()
        statusHandler(Session.Transport.Status.Connected)
    }

    override fun onMessage(webSocket: WebSocket, text: String)
    {
        val json = JSONObject(text)
        messageHandler(Session.Transport.Message(json.getString("topic"), json.getString("type"), json.optString("payload")))
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String)
    {
        close()
        statusHandler(Session.Transport.Status.Disconnected)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?)
    {
        close()
        statusHandler(Session.Transport.Status.Error(t))
    }

    @Synchronized
    private fun drain()
    {
        while (true)
        {
            val m = queue.poll() ?: return
            socket?.send(JSONObject().put("topic", m.topic).put("type", m.type).put("payload", m.payload).put("silent", true).toString())
        }
    }
}
