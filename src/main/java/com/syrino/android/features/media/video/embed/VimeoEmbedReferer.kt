package com.syrino.android.features.media.video.embed

import okhttp3.MediaType
import okhttp3.Request
import java.net.URI

/**
 * Pure helpers for [VimeoEmbedRefererInterceptor]: requests to Vimeo's player host are re-issued
 * with a `Referer` header that the WebView does not send. Kept free of WebView types.
 */
internal object VimeoEmbedReferer {

    /** Vimeo's player host — the only request shape we re-issue with a Referer. */
    const val PLAYER_HOST = "player.vimeo.com"

    /**
     * True only for GET requests whose host is [PLAYER_HOST] (case-insensitive). Unparseable URLs
     * are never matched.
     */
    fun isVimeoPlayerRequest(url: String, method: String): Boolean {
        // Checking the method first means a non-GET request is rejected without parsing its URL.
        if (!method.equals("GET", ignoreCase = true)) return false
        // A malformed URL throws from URI() and becomes null here, and a URL with no host gives
        // null too, so neither is matched.
        val host = runCatching { URI(url).host }.getOrNull() ?: return false
        return host.equals(PLAYER_HOST, ignoreCase = true)
    }

    /**
     * Build a GET that copies the WebView's headers (minus [Referer], case-insensitively) and then
     * sets [referer] as the only Referer header.
     */
    fun buildRefererRequest(
        url: String,
        requestHeaders: Map<String, String>,
        referer: String,
    ): Request {
        val builder = Request.Builder().url(url).get()
        for ((name, value) in requestHeaders) {
            // Any incoming Referer, whatever its case, is dropped so that only the one set below
            // goes out. Other names are added as they are.
            if (!name.equals("Referer", ignoreCase = true)) builder.addHeader(name, value)
        }
        // header() replaces any value already under this name, so the request carries exactly one
        // Referer.
        builder.header("Referer", referer)
        return builder.build()
    }

    /** Response headers (lower-cased) that are not forwarded to the WebView. */
    private val hopByHopHeaders = setOf("content-encoding", "content-length", "transfer-encoding", "connection")

    /** Drop encoding/length headers that no longer match the locally-decoded body we forward. */
    fun filterResponseHeaders(headers: Map<String, String>): Map<String, String> =
        headers.filterKeys { it.lowercase() !in hopByHopHeaders }

    /** MIME type for [WebResourceResponse] (e.g. `text/html`, without charset/parameters). */
    fun mimeType(contentType: MediaType?): String =
        contentType?.let { "${it.type}/${it.subtype}" } ?: "text/html"

    /** Charset from the response `Content-Type` (e.g. `utf-8`), or null when absent. */
    fun encoding(contentType: MediaType?): String? = contentType?.charset()?.name()

    /** Reason phrase for [WebResourceResponse]; "OK" when [message] is blank. */
    fun reasonPhrase(message: String): String =
        if (message.isBlank()) "OK" else message
}
