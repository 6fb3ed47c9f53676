package com.syrino.android.features.media

import android.os.ParcelFileDescriptor
import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber
import java.io.IOException
import java.io.InputStream
import java.io.Serializable

/**
 * Closes an upload's input stream and its file descriptor once the request has ended, whatever its
 * outcome. kind only tells the uploads apart in the log.
 */
class StreamCloser(
    @Transient private val stream: InputStream?,
    @Transient private val descriptor: ParcelFileDescriptor?,
    private val kind: Int,
) : MNAction, Serializable
{
    override fun runThrows()
    {
        try {
            stream?.close()
            descriptor?.close()
        } catch (e: IOException) {
            Timber.w(e, "Closing upload stream failed (kind %d)", kind)
        }
    }
}
