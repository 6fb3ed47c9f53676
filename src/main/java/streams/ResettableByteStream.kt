/*
 * ByteArrayOutputStream that exposes its internal array and count, and can append the rest of a
 * ByteBuffer in one copy. The mode given at construction only changes how reset behaves.
 */
package streams

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

internal class ResettableByteStream : ByteArrayOutputStream {

    private val mode: Int

    constructor(mode: Int) : super() {
        this.mode = mode
    }

    constructor(size: Int, mode: Int) : super(size) {
        this.mode = mode
    }

    /**
     * Returns the stream's own array, not a copy, so later writes show through it; its length can
     * exceed the count of valid bytes.
     */
    fun getBuffer(): ByteArray {
        return buf
    }

    /**
     * Copies the size() valid bytes from the start of the buffer into destination at offset;
     * System.arraycopy throws if destination has too little room.
     */
    fun copyTo(offset: Int, destination: ByteArray) {
        System.arraycopy(buf, 0, destination, offset, size())
    }

    fun getBufferView(): ByteArray {
        return when (mode) {
            1,
            2,
            3,
            4 -> buf
            else -> buf
        }
    }

    fun getCountValue(): Int = count

    fun appendBuffer(source: ByteBuffer) {
        val remaining = source.remaining()
        // Grows to exactly count + remaining. For example, count 10, remaining 6 and a 12-byte
        // buffer give a 16-byte buffer, and the source's position ends at its limit.
        if (count + remaining > buf.size) {
            buf = buf.copyOf(count + remaining)
        }
        source.get(buf, count, remaining)
        count += remaining
    }

    fun getCount(): Int {
        return count
    }

    override fun reset() {
        when (mode) {
            // Mode 5 also wipes the old contents of the buffer.
            5 -> {
                super.reset()
                buf.fill(0)
            }

            else -> super.reset()
        }
    }
}
