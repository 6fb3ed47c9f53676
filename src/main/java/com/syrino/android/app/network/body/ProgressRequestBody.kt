/*
 * Streams a file from a content Uri as an OkHttp request body and reports upload percentage on the
 * UI thread. Only the content type comes from the delegate; the bytes are read from the Uri
 * through a CountingSink, which counts each write and reports at most once per 300 ms window. A
 * non-empty ChunkData switches to chunk mode: the length becomes the chunk size, reading starts at
 * resumeAt, and the running byte count is stored back into chunkData.bytesRead.
 */
package com.syrino.android.app.network.body

import android.net.Uri
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.media.data.json.ChunkData
import com.syrino.android.resolveString
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import okio.source

/**
 * Wrap a RequestBody with this to be able to get upload progress.
 */

class ProgressRequestBody(
    val uri: Uri,
    var delegate: RequestBody,
    val onProgress: MNConsumer<Int>,
    val fileSize: Long = -1,
    val chunkData: ChunkData = ChunkData(),
) : RequestBody() {
    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun contentLength(): Long {
        // Chunk mode reports the chunk size; otherwise it reports the fileSize given to the
        // constructor, which is -1 by default.
        return if (chunkData.isNotEmpty()) chunkData.size else fileSize
    }

    @Throws(IOException::class)
    override fun writeTo(bufferedSink: BufferedSink) {
        val countingSink = CountingSink(bufferedSink)
        val bufferedCountingSink = countingSink.buffer()
        MBApplication.getContext().contentResolver.openInputStream(uri)?.use {
            if (chunkData.isNotEmpty()) {
                if (chunkData.resumeAt > -1) {
                    it.skip(chunkData.resumeAt)
                }
                // Copies exactly contentLength() bytes from the skip position, so only this chunk
                // is sent.
                bufferedCountingSink.write(it.source(), contentLength())
            } else {
                bufferedCountingSink.writeAll(it.source())
            }
        } ?: throw IOException(R.string.failed_to_load_resource.resolveString())
        // Pushes any bytes still held in the buffered wrapper down to the real sink.
        bufferedCountingSink.flush()
    }

    inner class CountingSink(
        delegate: Sink
    ) : ForwardingSink(delegate) {
        private var bytesWritten = 0L
        var progressReported = false

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            if (!progressReported) {
                progressReported = true
                val totalBytesTransferred = bytesWritten
                // Example: 5,000 of 20,000 bytes written gives 25.
                val progress = (totalBytesTransferred.toFloat() / contentLength() * 100).toInt()
                if (chunkData.isNotEmpty()) {
                    chunkData.bytesRead = bytesWritten
                }
                AppUtil.runOnUiThread {
                    onProgress.accept(progress)
                }
                // Throttle progress reports.
                AppUtil.runAfterDelay(300L) {
                    progressReported = false
                }
            }
        }
    }

    companion object
}
