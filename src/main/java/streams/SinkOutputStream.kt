/*
 * OutputStream that forwards each write to one target object, where type picks the kind. Type 0 is
 * a PrimitiveSink, 1 a FileOutputStream, 2 a MessageDigest, 3 a Mac, 4 a Signature and 5 an
 * AbstractIoBuffer. Each write method casts target by type, so target must match type before any
 * write. Any type other than 0 to 4 falls through to the AbstractIoBuffer cast.
 */
package streams

import com.davidehrmann.vcdiff.mina_buffer.AbstractIoBuffer
import com.google.common.base.Preconditions
import com.google.common.hash.PrimitiveSink

import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.security.MessageDigest
import java.security.Signature
import java.security.SignatureException

import javax.crypto.Mac

internal class SinkOutputStream : OutputStream {

    val type: Int
    /**
     * Left null by the Int constructor, so a caller using that constructor must assign it before
     * writing, or the cast fails.
     */
    var target: Any? = null

    /**
     * The type alone fixes how target is cast later; for example, type 2 needs a MessageDigest in
     * target.
     */
    constructor(type: Int) {
        this.type = type
    }

    constructor(sink: PrimitiveSink) {
        this.type = 0
        target = Preconditions.checkNotNull(sink)
    }

    constructor(stream: FileOutputStream) {
        this.type = 1
        target = stream
    }

    constructor(buffer: AbstractIoBuffer) {
        this.type = 5
        target = buffer
    }

    override fun write(data: ByteArray) {
        when (type) {
            0 -> (target as PrimitiveSink).putBytes(data)
            1 -> (target as FileOutputStream).write(data)
            2 -> (target as MessageDigest).update(data)
            3 -> (target as Mac).update(data)
            4 -> {
                try {
                    (target as Signature).update(data)
                } catch (e: SignatureException) {
                    // SignatureException is not an IOException, so it is rewrapped; only its
                    // message is carried over, not the exception as a cause.
                    throw IOException(e.message)
                }
            }

            else -> super.write(data)
        }
    }

    override fun write(data: ByteArray, offset: Int, length: Int) {
        // In this and the single-byte write, every type above 4 casts target to AbstractIoBuffer,
        // so a mismatched target throws ClassCastException. The one-argument write reaches this
        // method through OutputStream's default for types above 4.
        when (type) {
            0 -> (target as PrimitiveSink).putBytes(data, offset, length)
            1 -> (target as FileOutputStream).write(data, offset, length)
            2 -> (target as MessageDigest).update(data, offset, length)
            3 -> (target as Mac).update(data, offset, length)
            4 -> {
                try {
                    (target as Signature).update(data, offset, length)
                } catch (e: SignatureException) {
                    throw IOException(e.message)
                }
            }

            else -> (target as AbstractIoBuffer).put(data, offset, length)
        }
    }

    override fun write(byteValue: Int) {
        when (type) {
            0 -> (target as PrimitiveSink).putByte(byteValue.toByte())
            1 -> (target as FileOutputStream).write(byteValue)
            2 -> (target as MessageDigest).update(byteValue.toByte())
            3 -> (target as Mac).update(byteValue.toByte())
            4 -> {
                try {
                    (target as Signature).update(byteValue.toByte())
                } catch (e: SignatureException) {
                    throw IOException(e.message)
                }
            }

            else -> (target as AbstractIoBuffer).put(byteValue.toByte())
        }
    }

    override fun close() {
        when (type) {
            // For type 1 close does nothing and the FileOutputStream stays open; every other type
            // calls OutputStream.close, which does nothing on its own.
            1 -> {}
            else -> super.close()
        }
    }

    override fun flush() {
        when (type) {
            1 -> (target as FileOutputStream).flush()
            else -> super.flush()
        }
    }

    override fun toString(): String {
        return when (type) {
            // Only type 0 gets a custom string that includes the sink's own toString; other types
            // use the default Object form.
            0 -> "Funnels.asOutputStream(${target as PrimitiveSink})"
            else -> super.toString()
        }
    }
}
