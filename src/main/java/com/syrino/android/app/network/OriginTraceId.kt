package com.syrino.android.app.network

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import timber.log.Timber

/**
 * Generates `mn1_<base64url>` strings carrying a 32-byte payload.
 */
object OriginTraceId {
    /**
     * Data class equality would compare the byte arrays by identity, so equals and hashCode are
     * overridden to keep content-equal inputs equal and hashing alike.
     */
    data class Inputs(
        val timestampMs: Long,
        val networkId: Long,
        val source: Byte,
        val apiVersion: Byte,
        val clientVersion: Int,
        val clientId: ByteArray,
        val nonce: ByteArray,
    ) {
        // Byte arrays are compared by content.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Inputs) return false
            return timestampMs == other.timestampMs &&
                networkId == other.networkId &&
                source == other.source &&
                apiVersion == other.apiVersion &&
                clientVersion == other.clientVersion &&
                clientId.contentEquals(other.clientId) &&
                nonce.contentEquals(other.nonce)
        }

        override fun hashCode(): Int {
            var result = timestampMs.hashCode()
            result = 31 * result + networkId.hashCode()
            result = 31 * result + source.hashCode()
            result = 31 * result + apiVersion.hashCode()
            result = 31 * result + clientVersion
            result = 31 * result + clientId.contentHashCode()
            result = 31 * result + nonce.contentHashCode()
            return result
        }
    }

    /**
     * Build a trace_id from explicit inputs. Production callers go through
     * [generateForCurrentRequest].
     */
    fun generate(inputs: Inputs): String {
        // Fields total 6+8+1+1+3+8+5 = 32 bytes, so the buffer is exactly full and array() is the
        // whole payload.
        val buf = ByteBuffer.allocate(32)
        // 0..6: unix_ms_48, big-endian.
        val ts = inputs.timestampMs
        // Only the low 48 bits of the timestamp are kept. Higher bits are dropped by starting at
        // shr 40.
        buf.put((ts shr 40).toByte())
        buf.put((ts shr 32).toByte())
        buf.put((ts shr 24).toByte())
        buf.put((ts shr 16).toByte())
        buf.put((ts shr 8).toByte())
        buf.put(ts.toByte())
        // 6..14: network_id_64.
        buf.putLong(inputs.networkId)
        // 14: source
        buf.put(inputs.source)
        // 15: api_version
        buf.put(inputs.apiVersion)
        // 16..19: client_version_24 (low 24 bits of inputs.clientVersion)
        val v = inputs.clientVersion
        // Bits above 24 are lost, e.g. 0x01000005 encodes as 00 00 05.
        buf.put((v shr 16).toByte())
        buf.put((v shr 8).toByte())
        buf.put(v.toByte())
        // 19..27: client_id_64. Stretch/truncate to exactly 8 bytes.
        val clientBytes = ByteArray(8)
        // A shorter clientId is padded with trailing zero bytes and a longer one is cut to its
        // first 8.
        System.arraycopy(
            inputs.clientId, 0, clientBytes, 0, minOf(inputs.clientId.size, 8),
        )
        buf.put(clientBytes)
        // 27..32: nonce. Stretch/truncate to exactly 5 bytes.
        val nonceBytes = ByteArray(5)
        System.arraycopy(
            inputs.nonce, 0, nonceBytes, 0, minOf(inputs.nonce.size, 5),
        )
        buf.put(nonceBytes)

        // 32 bytes give 43 base64url characters without padding, so the full id is 47 characters.
        val b64 = Base64.getUrlEncoder().withoutPadding().encodeToString(buf.array())
        return "mn1_$b64"
    }

    /**
     * Generate a trace_id for the current request, using the build number
     * from [AppUtil] and the install UUID from `Config`.
     * If the install UUID is missing or malformed the client_id field falls
     * back to zero bytes.
     */
    fun generateForCurrentRequest(networkId: Long): String {
        val clientIdBytes = try {
            // Only the most significant 64 bits of the UUID are used as client_id.
            val uuid = UUID.fromString(Config.getUuid())
            val bb = ByteBuffer.allocate(8)
            bb.putLong(uuid.mostSignificantBits)
            bb.array()
        } catch (e: Exception) {
            Timber.w(e, "Config.uuid is missing or malformed; falling back to zeroed client id")
            ByteArray(8)
        }

        // Five random bytes keep ids distinct within the same millisecond for the same client.
        val nonce = ByteArray(5).also { SecureRandom().nextBytes(it) }
        return generate(
            Inputs(
                timestampMs = System.currentTimeMillis(),
                networkId = networkId,
                source = 3,
                apiVersion = 30,
                clientVersion = AppUtil.getBuildNumber(),
                clientId = clientIdBytes,
                nonce = nonce,
            )
        )
    }
}
