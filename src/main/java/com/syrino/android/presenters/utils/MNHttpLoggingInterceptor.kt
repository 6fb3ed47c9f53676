/*
 * Logs each OkHttp request and response as text through a Logger, with detail chosen by level and
 * switched off globally by disableNetworkCallLogs. The request part is built and logged before the
 * call proceeds; the same StringBuilder is then cleared and reused for the response part, which is
 * logged once the response arrives. Header values named in sensitiveHeaders are masked through
 * redact, and JSON string values whose keys come from SensitiveFields are replaced with asterisks
 * in both bodies. isUtf8Body decides whether a body is printed as text or summarised as binary.
 */
package com.syrino.android.presenters.utils

import com.syrino.android.SensitiveFields
import com.syrino.android.extensions.redact
import java.io.EOFException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level
import okhttp3.logging.HttpLoggingInterceptor.Logger
import okio.Buffer
import okio.GzipSource
import timber.log.Timber

class MNHttpLoggingInterceptor @JvmOverloads constructor(
        private val logger: Logger = HttpLoggingInterceptor.Logger.DEFAULT)
    : Interceptor {

    companion object {
        /**
         * Shared by every instance, so setting it silences all of them; it is checked on each
         * request.
         */
        var disableNetworkCallLogs: Boolean = false

        /**
         * Returns true if the body in question probably contains human readable text. Uses a small
         * sample of code points to detect unicode control characters commonly used in binary file
         * signatures.
         */
        private fun isUtf8Body(buffer: Buffer): Boolean {
            // Copies at most the first 64 bytes into a separate buffer, so the caller's buffer
            // keeps all its data, then checks up to 16 code points; tab or newline pass, other
            // control characters mark the body as binary.
            try {
                val prefix = okio.Buffer()
                val byteCount = if (buffer.size < 64) buffer.size else 64
                buffer.copyTo(prefix, 0, byteCount)
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                // A sample that ends partway through a multi-byte character is treated as binary.
                Timber.w(e, "Truncated UTF-8 sequence while probing body; treating as binary")
                return false
            }
        }
    }

    @Volatile
    private var sensitiveHeaders: Set<String> = setOf("Authorization", "X-Atlassian-Token", "Geo-Position", "X-Pusher-Socket-ID")

    @Volatile
    @set:JvmName("level")
    var level: Level = Level.NONE

    /**
     * Builds (?<="(?:k1|k2)":")(.*?)(?=") from the escaped SensitiveFields keys, so only the value
     * is matched: with a key k, {"k":"abc"} becomes {"k":"******"}. A space after the colon stops
     * the match.
     */
    private val redactTokenPattern = SensitiveFields.entries.joinToString(
        separator = "|",
        prefix = "(?<=\"(?:",
        postfix = ")\":\")"
    ) { Regex.escape(it.key) } + "(.*?)(?=\")"
    private val redactRegex: Regex = Regex(redactTokenPattern)

    private fun appendHeader(builder: StringBuilder, headers: Headers, i: Int) {
        val value = if (sensitiveHeaders.contains(headers.name(i))) headers.value(i).redact() else headers.value(i)
        builder.appendLine("${headers.name(i)}: $value")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Read once so one call uses a single level even if the field changes meanwhile.
        val level = this.level

        val stringBuilder = StringBuilder()
        val request = chain.request()

        if (level == Level.NONE || disableNetworkCallLogs) return chain.proceed(request)

        val logBody = level == Level.BODY
        val logHeaders = logBody || level == Level.HEADERS

        val requestBody = request.body
        val connection = chain.connection()

        var requestStartMessage = "--> ${request.method} ${request.url}" + (if (connection != null) " ${connection.protocol()}" else "")
        if (!logHeaders && requestBody != null) requestStartMessage += " (${requestBody.contentLength()}-byte body)"
        stringBuilder.appendLine(requestStartMessage)

        if (logHeaders) {
            val headers = request.headers

            if (requestBody != null) {
                // Request body headers are only present when installed as a network interceptor. When not
                // already present, force them to be included (if available) so their values are known.
                requestBody.contentType()?.let {
                    if (headers["Content-Type"] == null) {
                        stringBuilder.appendLine("Content-Type: $it")
                    }
                }
                if (requestBody.contentLength() != -1L) {
                    if (headers["Content-Length"] == null) {
                        stringBuilder.appendLine("Content-Length: ${requestBody.contentLength()}")
                    }
                }
            }

            for (i in 0 until headers.size) {
                this.appendHeader(stringBuilder, headers, i)
            }

            // The checks run in order: bodies with a non-gzip encoding, duplex and one-shot bodies
            // are skipped because writing them here would consume what the real call must send,
            // then the listed hosts, paths and multipart bodies are kept out of the log.
            if (!logBody || requestBody == null) {
                // End request start message
                stringBuilder.appendLine("--> END ${request.method}")
            } else if (request.headers["Content-Encoding"].let { it != null && !it.equals("identity", ignoreCase = true) && !it.equals("gzip", ignoreCase = true) }) {
                stringBuilder.appendLine("--> END ${request.method} (encoded body omitted)")
            } else if (requestBody.isDuplex()) {
                stringBuilder.appendLine("--> END ${request.method} (duplex request body omitted)")
            } else if (requestBody.isOneShot()) {
                stringBuilder.appendLine("--> END ${request.method} (one-shot body omitted)")
            } else if (request.url.encodedPath.endsWith("/assets") || request.url.host.contains("atlassian.net")||request.body?.contentType()?.type == "multipart"||request.url.encodedPath.contains("networks/rate_password")||request.url.host.contains("s3.amazonaws.com")) {
                stringBuilder.appendLine("--> END ${request.method} (redacted body omitted)")
            }else {
                val buffer = okio.Buffer()
                // Writes a copy of the body into the buffer; the body is written again when the
                // chain proceeds.
                requestBody.writeTo(buffer)

                val charset = requestBody.contentType()?.charset(StandardCharsets.UTF_8)
                    ?: StandardCharsets.UTF_8

                stringBuilder.appendLine()

                if (isUtf8Body(buffer)) {
                    var bodyPart = buffer.readString(charset)

                    // Each match holds only the value text, so the whole match becomes six
                    // asterisks and the quotes stay.
                    bodyPart = redactRegex.replace(bodyPart) { matchResult ->
                        matchResult.value.replace(matchResult.value, "******")
                    }

                    stringBuilder.appendLine(bodyPart)

                    stringBuilder.appendLine("--> END ${request.method} (${requestBody.contentLength()}-byte body)")
                } else {
                    stringBuilder.appendLine("--> END ${request.method} (binary ${requestBody.contentLength()}-byte body omitted)")
                }
            }
        }

        // The request is logged before the call, so it appears even if the call never returns.
        logger.log(stringBuilder.toString())
        stringBuilder.setLength(0)

        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            // Logs the failure and rethrows, so callers still receive the original exception.
            logger.log(stringBuilder.appendLine("<-- HTTP FAILED: $e").toString())
            throw e
        }

        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val responseBody = response.body!!
        val contentLength = responseBody.contentLength()
        // A content length of -1 means unknown and is shown as "unknown-length".
        val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"

        val responseStartMessage = "<-- ${response.code}"+(if (response.message.isEmpty()) "" else " "+response.message)+" ${response.request.url} (${tookMs}ms" + (if (!logHeaders) (", $bodySize body") else "") + ")"
        stringBuilder.appendLine(responseStartMessage)

        if (logHeaders) {
            val headers = response.headers
            for (i in 0 until headers.size) {
                this.appendHeader(stringBuilder, headers, i)
            }

            // promisesBody is false for responses that carry no body, such as replies to HEAD, so
            // only the end marker is written.
            if (!logBody || !response.promisesBody()) {
                stringBuilder.appendLine("<-- END HTTP")
            } else if (response.headers["Content-Encoding"].let { it != null && !it.equals("identity", ignoreCase = true) && !it.equals("gzip", ignoreCase = true) }) {
                stringBuilder.appendLine("<-- END HTTP (encoded body omitted)")
            } else if(response.request.url.host.contains("atlassian.net")||response.request.url.host.contains("s3.amazonaws.com")){
                stringBuilder.appendLine("--> END HTTP (redacted body omitted)")
            }else {
                val source = responseBody.source()
                // Requests the whole body into the source's own buffer without consuming it, so
                // the app can still read the response afterwards.
                source.request(Long.MAX_VALUE)
                var buffer = source.buffer
                var gzippedLength: Long? = null
                if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
                    gzippedLength = buffer.size
                    // Decompresses a clone, leaving the source's buffer untouched; buffer then
                    // points at the plain bytes, so a 1200-byte gzip body that expands to 5000
                    // logs "5000-byte, 1200-gzipped-byte body".
                    GzipSource(buffer.clone()).use { gzippedResponseBody ->
                        buffer = okio.Buffer()
                        buffer.writeAll(gzippedResponseBody)
                    }
                }

                val contentType = responseBody.contentType()
                val charset = contentType?.charset(StandardCharsets.UTF_8)
                    ?: StandardCharsets.UTF_8

                // A binary body ends the log here and returns early, so the final log call below
                // is not reached.
                if (!isUtf8Body(buffer)) {
                    stringBuilder.appendLine().appendLine("<-- END HTTP (binary ${buffer.size}-byte body omitted)")
                    logger.log(stringBuilder.toString())
                    return response
                }

                if (contentLength != 0L) {
                    stringBuilder.appendLine()

                    // Reads from a clone so the buffer still holds its bytes for the size printed
                    // below.
                    var bodyPart = buffer.clone().readString(charset)

                    bodyPart = redactRegex.replace(bodyPart) { matchResult ->
                        matchResult.value.replace(matchResult.value, "******")
                    }

                    stringBuilder.appendLine(bodyPart)
                }

                if (gzippedLength != null) {
                    stringBuilder.appendLine("<-- END HTTP (${buffer.size}-byte, $gzippedLength-gzipped-byte body)")
                } else {
                    stringBuilder.appendLine("<-- END HTTP (${buffer.size}-byte body)")
                }
            }
        }

        logger.log(stringBuilder.toString())

        return response
    }

}
