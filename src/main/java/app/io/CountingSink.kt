package app.io

import okio.Buffer
import okio.Sink

/** Sink that forwards to [delegate] and counts the bytes written through it. */
class CountingSink(val delegate: Sink) : Sink by delegate {
    var bytesWritten = 0L

    override fun write(source: Buffer, byteCount: Long) {
        delegate.write(source, byteCount)
        // Counted only after the delegate returns, so a throwing write adds nothing.
        bytesWritten += byteCount
    }
}
