package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.File
import java.util.Base64
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the app's backend (its REST and GraphQL server and its Pusher realtime side), on this machine: okhttp's
 * MockWebServer answers each request from [routes] (a path prefix, with the query parameters that must match, to a
 * JSON body, after an HTTP status where one leads it, or a `data:TYPE;base64,...` URL for other bytes; `$SERVER_URL` in a
 * body stands for this server's address; the first that matches wins, `{}` otherwise; a path that a routes file gives more
 * than once answers with each of its bodies in turn, then with the last one) and records it in
 * [requests]. The realtime side hands out a socket id, accepts every subscription and sends an event on a subscribed
 * channel when [sendEvent] gives one. [start] points the app's settings (SERVER_BASE_URL, PUSHER_HOST,
 * PUSHER_WS_PORT) at it. Used by the start command (stubs/device) and by the tests (AppHost).
 */
class BackendServer
{
    /** Path prefix (`api/v1/configuration`, or `path?page=2` to ask for query parameters too) to the JSON body answered. */
    val routes: MutableMap<String, String> = Collections.synchronizedMap(linkedMapOf())
    /** Walked by the tests while the server's thread appends to it: each walk sees the list as it stood when it began. */
    val requests: MutableList<RecordedRequest> = CopyOnWriteArrayList()

    private val server = MockWebServer()
    private var started = false
    /** The bodies that a path answers after the one in [routes], in turn (a routes file gives the path more than once). */
    private val sequels: MutableMap<String, MutableList<String>> = Collections.synchronizedMap(mutableMapOf())
    /** The channels that the app has subscribed to, each with the socket it subscribed on. */
    private val channels: MutableMap<String, WebSocket> = Collections.synchronizedMap(mutableMapOf())

    /** The realtime (Pusher protocol) side: a socket id on connecting, every subscription accepted, pings answered, client events taken. */
    private val pusher = object : WebSocketListener()
    {
        override fun onOpen(webSocket: WebSocket, response: Response)
        {
            webSocket.send("""{"event":"pusher:connection_established","data":"{\"socket_id\":\"1.1\",\"activity_timeout\":120}"}""")
        }

        override fun onMessage(webSocket: WebSocket, text: String)
        {
            val message = JsonParser.parseString(text).asJsonObject
            // The app's own client events (`client-user_start_typing`, ...: a member typing) carry their data as a JSON text, not an object
            val channel = message.get("data")?.takeIf { it.isJsonObject }?.asJsonObject?.get("channel")?.asString
            when (message.get("event")?.asString)
            {
                "pusher:ping" -> webSocket.send("""{"event":"pusher:pong","data":"{}"}""")
                "pusher:subscribe" -> {
                    webSocket.send("""{"event":"pusher_internal:subscription_succeeded","channel":"$channel","data":"{}"}""")
                    channels[channel!!] = webSocket
                }
                "pusher:unsubscribe" -> channels.remove(channel)
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String)
        {
            synchronized(channels) { channels.values.removeAll { it == webSocket } }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?)
        {
            synchronized(channels) { channels.values.removeAll { it == webSocket } }
        }
    }

    /** Starts the server (once) and points the app's settings at it. */
    fun start(): BackendServer
    {
        if (!started)
        {
            server.dispatcher = object : Dispatcher()
            {
                override fun dispatch(request: RecordedRequest): MockResponse
                {
                    if (request.path.orEmpty().startsWith("/app/")) return MockResponse().withWebSocketUpgrade(pusher)
                    requests.add(request)
                    val body = answer(request.path.orEmpty())?.replace(PUSHER_CONFIG, pusherConfig())
                        ?.replace(SERVER_URL, server.url("/").toString().trimEnd('/'))
                    // A body that starts with a status (`422 {"error":"..."}`) is answered with that status.
                    val status = body?.let { Regex("^(\\d{3}) ").find(it) }
                    val response = MockResponse().setResponseCode(status?.groupValues?.get(1)?.toInt() ?: 200)
                    val text = status?.let { body.substring(4) } ?: body ?: "{}"
                    // A data URL (`data:audio/wav;base64,...`) is answered with its bytes, as its type.
                    val data = Regex("^data:([^;,]+);base64,(.*)$", RegexOption.DOT_MATCHES_ALL).find(text)
                        ?: return response.setBody(text).setHeader("Content-Type", "application/json")
                    return response.setBody(Buffer().write(Base64.getMimeDecoder().decode(data.groupValues[2])))
                        .setHeader("Content-Type", data.groupValues[1])
                }
            }
            server.start()
            started = true
        }
        System.setProperty("syrino.SERVER_BASE_URL", server.url("/").toString())
        System.setProperty("syrino.PUSHER_HOST", server.hostName)
        System.setProperty("syrino.PUSHER_WS_PORT", server.port.toString())
        return this
    }

    /** The body of the first route that [path] (with its query) matches, or null. */
    fun answer(path: String): String?
    {
        val route = path.substringBefore('?').trimStart('/')
        val query = path.substringAfter('?', "").split('&')
        return synchronized(routes) {
            routes.entries.firstOrNull {
                route.startsWith(it.key.substringBefore('?')) && query.containsAll(it.key.substringAfter('?', "").split('&') - "")
            }?.let { entry -> entry.value.also { sequels[entry.key]?.removeFirstOrNull()?.let { next -> entry.setValue(next) } } }
        }
    }

    /** Whether the app has subscribed to [channel] on the realtime side. */
    fun subscribed(channel: String): Boolean = channel in channels

    /** Sends [event] on [channel] to the app, which subscribed to it, with [data] as the event's data (a JSON text), as Pusher does. */
    fun sendEvent(channel: String, event: String, data: String): Boolean =
        channels[channel]?.send(JsonObject().apply {
            addProperty("event", event)
            addProperty("channel", channel)
            addProperty("data", data)
        }.toString()) ?: false

    /** A `default_pusher_config` value that points the app's realtime client at this server's realtime side. */
    fun pusherConfig(): String = """{"key":"test-key","host":"${server.hostName}","ws_port":${server.port},"force_tls":false}"""

    /**
     * Adds the routes of a routes file: each route starts on a line of its own with its path prefix, then the body after a
     * space; indented lines that follow continue the body. Lines starting with `#` are comments. `$PUSHER_CONFIG` in a body
     * stands for [pusherConfig]. A path given again answers with its next body after the one before was answered.
     */
    fun loadRoutes(file: File)
    {
        var key: String? = null
        val body = StringBuilder()
        fun flush()
        {
            key?.let { if (it in routes) sequels.getOrPut(it) { mutableListOf() }.add(body.toString().trim()) else routes[it] = body.toString().trim() }
            key = null
            body.setLength(0)
        }
        for (line in file.readLines())
        {
            when
            {
                line.isBlank() || line.startsWith("#") -> continue
                line[0].isWhitespace() -> body.append('\n').append(line.trim())
                else -> {
                    flush()
                    key = line.substringBefore(' ')
                    body.append(line.substringAfter(' ', ""))
                }
            }
        }
        flush()
    }

    /** The requests received since [from] (an index into [requests]), each as its method, path and body. */
    fun describe(from: Int): List<String> = synchronized(requests) {
        requests.drop(from).map { r ->
            "${r.method} ${r.path}" + r.body.clone().readUtf8().let { if (it.isEmpty()) "" else " $it" }
        }
    }

    companion object
    {
        const val PUSHER_CONFIG = "\$PUSHER_CONFIG"
        const val SERVER_URL = "\$SERVER_URL"
    }
}
