/*
 * An OkHttp request body that copies the content behind a URI, opened through the application's
 * ContentResolver, straight into the request sink. The media type is either given directly or
 * taken from a LocalFileInfo. The length is reported as -1 (unknown), and the stream is opened
 * anew on each writeTo call.
 */
package com.syrino.android.presenters.network

import android.net.Uri
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.media.data.LocalFileInfo
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class InputStreamRequestBody(
        private val mediaType: MediaType?,
        private val uri : Uri?
) : RequestBody() {

    constructor(localFileInfo: LocalFileInfo) : this(localFileInfo.mediaType, localFileInfo.uri)

    override fun contentLength(): Long {
        return -1
    }

    override fun contentType(): MediaType? {
        return mediaType
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val context = MBApplication.context

        val inputStream = if (uri != null) {
            context.contentResolver.openInputStream(uri)
        } else {
            null
        }

        // use closes the stream after copying. A null URI, or a null stream from openInputStream,
        // ends in an IOException carrying a localized message.
        inputStream?.use {
            sink.writeAll(it.source())
        } ?: throw IOException(context.resolveString(R.string.network_request_input_stream_failed))
    }
}
