package com.syrino.android.features.media.video.cast

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.NetworkCapabilities
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.syrino.android.data.constants.MimeType
import fi.iki.elonen.NanoHTTPD
import java.net.InetAddress
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.Response as OkHttpResponse
import timber.log.Timber

/**
 * Local HTTP proxy that serves the current cast source to receivers on the
 * device's Wi-Fi LAN address.
 *
 * Paths:
 *  - `/raw/`        → fetches [sourceUrl] verbatim. Used when the source is not
 *                       HLS (e.g. progressive MP4).
 *  - `/m3u8/<path>` → fetches the HLS manifest (from `?u=` or [sourceUrl]) and
 *                       rewrites its URIs to route back through this server.
 *  - `/seg/<path>`  → fetches the segment given in the `?u=` query param.
 */
class CastProxyServer(private val appContext: Context) : NanoHTTPD(0) {

    @Volatile private var sourceUrl: String = ""
    @Volatile private var mimeType: String = "video/mp4"
    @Volatile private var sourceHeaders: Map<String, String> = emptyMap()

    /** Upstream URLs that this server has itself handed out in rewritten manifests. */
    private val issuedUpstreamUrls: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /** Replace the active source. */
    fun setSource(url: String, mimeType: String, headers: Map<String, String>) {
        this.issuedUpstreamUrls.clear()
        this.sourceUrl = url
        this.mimeType = mimeType
        this.sourceHeaders = headers
    }

    /**
     * Returns a URL for this server on the device's LAN, or null if there
     * is no usable Wi-Fi interface.
     */
    fun publicUrl(): String? {
        val host = findLocalIpv4Address() ?: return null
        val path = if (MimeType.isTypeVideoHLSCompatible(mimeType)) "m3u8/master.m3u8" else "raw/video.mp4"
        return "http://$host:$listeningPort/$path"
    }

    private fun findLocalIpv4Address(): String? {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        val network = cm.activeNetwork ?: return null
        val caps = cm.getNetworkCapabilities(network) ?: return null
        if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return null
        val lp: LinkProperties = cm.getLinkProperties(network) ?: return null
        val address: InetAddress? = lp.linkAddresses
            .map { it.address }
            .firstOrNull { !it.isLoopbackAddress && it.address.size == 4 }
        return address?.hostAddress
    }

    override fun serve(session: IHTTPSession): Response {
        val incomingU = session.parameters["u"]?.firstOrNull()
        Timber.d(
            "Cast proxy: incoming request method=${session.method} uri=${session.uri} " +
                "u='${incomingU?.take(200) ?: "(none)"}' " +
                "range='${session.headers["range"] ?: "(none)"}' " +
                "from=${session.remoteIpAddress}",
        )
        if (session.method == Method.OPTIONS) {
            return newFixedLengthResponse(Response.Status.NO_CONTENT, "text/plain", "").apply { addCorsHeaders(this) }
        }
        return try {
            val response = when {
                session.uri == "/raw" || session.uri.startsWith("/raw/") -> {
                    proxyUpstream(session, sourceUrl)
                }
                session.uri == "/m3u8" || session.uri.startsWith("/m3u8/") -> {
                    // Variant playlists are referenced through this server via a
                    // `?u=<encoded-url>` query param that the rewriter appended
                    // for them; without it the source URL is used.
                    val u = session.parameters["u"]?.firstOrNull()
                    val manifestUrl = u ?: sourceUrl
                    if (u != null && !isIssuedUpstream(u, manifestUrl)) {
                        newFixedLengthResponse(Response.Status.FORBIDDEN, "text/plain", "Forbidden")
                    } else {
                        serveManifest(manifestUrl)
                    }
                }
                session.uri == "/seg" || session.uri.startsWith("/seg/") -> {
                    // Segments are referenced by their absolute upstream URL in
                    // a `?u=<url-encoded>` query param.
                    val encoded = session.parameters["u"]?.firstOrNull()
                        ?: throw IllegalArgumentException("Missing required 'u' query parameter")
                    val segUrl = encoded
                    if (!isIssuedUpstream(encoded, segUrl)) {
                        newFixedLengthResponse(Response.Status.FORBIDDEN, "text/plain", "Forbidden")
                    } else {
                        proxyUpstream(session, segUrl)
                    }
                }
                else -> {
                    Timber.w("Cast proxy: unknown path ${session.uri} — returning 404")
                    newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not found")
                }
            }
            addCorsHeaders(response)
            response
        } catch (e: Exception) {
            Timber.e(e, "Cast proxy: error serving ${session.uri}")
            val r = newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "text/plain",
                "Proxy error: ${e.message}",
            )
            addCorsHeaders(r)
            r
        }
    }

    private fun isIssuedUpstream(param: String, decoded: String): Boolean =
        param in issuedUpstreamUrls || decoded in issuedUpstreamUrls

    private fun addCorsHeaders(response: Response) {
        response.addHeader("Access-Control-Allow-Origin", "*")
        response.addHeader("Access-Control-Allow-Methods", "GET, HEAD, OPTIONS")
        response.addHeader("Access-Control-Allow-Headers", "Content-Type,Accept-Encoding,Range,Origin")
        response.addHeader("Access-Control-Expose-Headers", "Content-Length,Content-Range,Content-Type")
        response.addHeader("Access-Control-Max-Age", "86400")
    }

    /** Fetches [url] upstream and streams the body back with clean headers. */
    private fun proxyUpstream(session: IHTTPSession, url: String): Response {
        val req = Request.Builder().url(url)
        for ((k, v) in sourceHeaders) req.header(k, v)
        // Forward the Range header for byte-range requests.
        session.headers["range"]?.let { req.header("Range", it) }

        val upstream: OkHttpResponse = FirebasePerfOkHttpClient.execute(httpClient.newCall(req.build()))
        Timber.d("Cast proxy: upstream fetch ${upstream.code} for $url")
        if (!upstream.isSuccessful && upstream.code != 206) {
            upstream.close()
            val status = Response.Status.lookup(upstream.code)
            return newFixedLengthResponse(status ?: Response.Status.INTERNAL_ERROR, "text/plain", "Upstream returned ${upstream.code}")
        }

        val body: ResponseBody = upstream.body ?: run {
            upstream.close()
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "Empty body")
        }
        val contentLength = body.contentLength()
        val contentType = body.contentType()?.toString() ?: mimeType
        val status = if (upstream.code == 206) Response.Status.PARTIAL_CONTENT else Response.Status.OK

        val response = when {
            contentLength >= 0 -> newFixedLengthResponse(status, contentType, body.byteStream(), contentLength)
            else -> newChunkedResponse(status, contentType, body.byteStream())
        }
        upstream.header("Content-Range")?.let { response.addHeader("Content-Range", it) }
        response.addHeader("Accept-Ranges", "bytes")
        return response
    }

    /** Fetches an HLS manifest, rewrites variant-playlist URIs to loop back through this server, and returns the result. */
    private fun serveManifest(manifestUrl: String): Response {
        val req = Request.Builder().url(manifestUrl)
        for ((k, v) in sourceHeaders) req.header(k, v)
        val response: OkHttpResponse = FirebasePerfOkHttpClient.execute(httpClient.newCall(req.build()))
        val text: String = response.use { resp ->
            Timber.d("Cast proxy: m3u8 upstream fetch ${resp.code} for $manifestUrl")
            if (!resp.isSuccessful) {
                return newFixedLengthResponse(
                    Response.Status.lookup(resp.code) ?: Response.Status.INTERNAL_ERROR,
                    "text/plain",
                    "Upstream returned ${resp.code}",
                )
            }
            resp.body?.string() ?: return newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "text/plain",
                "Empty manifest",
            )
        }

        // Master playlist — one or more `#EXT-X-STREAM-INF` entries each with
        // a variant URI. Pick the highest-`BANDWIDTH` variant and serve that
        // variant's own manifest in place of the master manifest.
        if (text.contains("#EXT-X-STREAM-INF")) {
            var bestUrl: String? = null
            var bestBandwidth = -1L
            var pendingBandwidth: Long? = null
            for (raw in text.lineSequence()) {
                val line = raw.trim()
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    val match = bandwidthRegex.find(line)
                    pendingBandwidth = match?.groupValues?.get(1)?.toLongOrNull()
                } else if (line.isNotBlank() && !line.startsWith("#") && pendingBandwidth != null) {
                    if (pendingBandwidth!! > bestBandwidth) {
                        bestBandwidth = pendingBandwidth!!
                        bestUrl = resolveUrl(line, manifestUrl)
                    }
                    pendingBandwidth = null
                }
            }
            if (bestUrl != null) {
                Timber.d("Cast proxy: flattening master → highest-bandwidth variant=$bestUrl")
                return serveManifest(bestUrl)
            } else {
                Timber.w("Cast proxy: master playlist has no parseable variants — falling back to rewriting it as-is")
            }
        }

        val rewritten = buildString(text.length) {
            for (raw in text.lineSequence()) {
                val line = when {
                    raw.startsWith("#EXT-X-MAP:") -> uriAttributeRegex.replace(raw) { mr ->
                        """URI="${toSegmentProxyUrl(resolveUrl(mr.groupValues[1], manifestUrl))}""""
                    }
                    // EXT-X-MEDIA rendition tags are dropped outright.
                    raw.startsWith("#EXT-X-MEDIA:") -> ""
                    raw.startsWith("#EXT-X-STREAM-INF:") -> {
                        // Strip the `SUBTITLES` and `AUDIO` attributes from the variant tag.
                        subtitlesAttributeRegex.replace(raw, "")
                            .replace(audioAttributeRegex, "")
                            // Removing an attribute leaves a stranded comma behind;
                            // collapse `,,` → `,` and `:,` → `:` so the tag still parses.
                            .replace(",,", ",")
                            .replace(":,", ":")
                    }
                    raw.isNotBlank() && !raw.startsWith("#") -> {
                        // Non-comment non-blank line → URI (segment, audio, subtitle, or variant manifest).
                        val absolute = resolveUrl(raw, manifestUrl)
                        when {
                            // Nested variant playlist — re-route back through our
                            // `/m3u8/manifest.m3u8?u=<encoded>` path.
                            raw.endsWith(".m3u8") || raw.contains(".m3u8?") -> {
                                val proxied = findLocalIpv4Address()?.let { host ->
                                    issuedUpstreamUrls.add(absolute)
                                    val encoded = URLEncoder.encode(absolute, StandardCharsets.UTF_8.name())
                                    "http://$host:$listeningPort/m3u8/manifest.m3u8?u=$encoded"
                                } ?: absolute
                                proxied
                            }
                            // Segment, audio, or subtitle file — route through `/seg/`.
                            else -> toSegmentProxyUrl(absolute)
                        }
                    }
                    else -> raw
                }
                if (line.isNotEmpty() || raw.isBlank()) {
                    append(line).append('\n')
                }
            }
        }
        Timber.d("Cast proxy: rewrote m3u8 (${text.length} → ${rewritten.length} bytes)")
        return newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl", rewritten)
    }

    /**
     * Pass [absolute] through the proxy's `/seg/` passthrough so the Cast
     * receiver fetches it via this server. Falls back to [absolute] if the
     * proxy's LAN address can't be determined.
     */
    fun toSegmentProxyUrl(absolute: String): String {
        val host = findLocalIpv4Address() ?: return absolute
        issuedUpstreamUrls.add(absolute)
        val encoded = URLEncoder.encode(absolute, StandardCharsets.UTF_8.name())
        // Keep the file extension in the proxied path, defaulting to `.ts`.
        val pathHint = absolute
            .substringBefore('?')
            .substringBefore('#')
            .substringAfterLast('/')
            .takeIf { it.lastIndexOf('.') > 0 }
            ?.let { it.substring(it.lastIndexOf('.')) }
            ?: ".ts"
        return "http://$host:$listeningPort/seg/segment$pathHint?u=$encoded"
    }

    private fun resolveUrl(relative: String, base: String): String =
        try {
            URI(base).resolve(relative).toString()
        } catch (e: Exception) {
            Timber.w(e, "CastProxyServer: failed to resolve '$relative' against '$base'")
            relative
        }

    companion object {
        private val uriAttributeRegex = Regex("""URI="([^"]+)"""")
        private val subtitlesAttributeRegex = Regex(""",?SUBTITLES="[^"]*"""")
        private val audioAttributeRegex = Regex(""",?AUDIO="[^"]*"""")
        private val bandwidthRegex = Regex("""BANDWIDTH=(\d+)""")
    }
}
