/*
 * Collects HTTP header names as compile-time string constants in the companion of an annotation
 * class, so callers write HttpHeaders.AUTHORIZATION and the compiler inlines the text.
 */
package com.syrino.android.data.constants

/**
 * SOURCE retention means the annotation itself is not kept in compiled output; only the companion
 * constants are meant to be used.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class HttpHeaders
{
    companion object
    {
        const val ACCEPT_LANGUAGE = "Accept-Language"
        const val CONTEXT_SPACE_ID = "X-Context-Space-ID"
        const val USER_AGENT = "User-Agent"
        const val ACCEPT = "Accept"
        const val CONTENT_TYPE = "Content-Type"
        const val CONTENT_ENCODING = "Content-Encoding"
        const val CONTENT_LENGTH = "Content-Length"
        const val REFERER = "Referer"
        const val X_MIGHTY_ACCEPT_LANG = "X-Mighty-Accept-Language"
        const val AUTHORIZATION = "Authorization"
        const val PUSHER_SOCKET_ID = "X-Pusher-Socket-ID"
        const val GEO_POSITION = "Geo-Position"
        const val X_ORIGIN_TRACE_ID = "X-Origin-Trace-ID"
        const val ATLASSIAN_TOKEN = "X-Atlassian-Token"

        const val NONE = ""
    }
}
