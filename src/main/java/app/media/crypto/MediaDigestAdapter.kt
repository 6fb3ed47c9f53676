/*
 * Each constructor fixes kind and fills the shared state and size fields for one role. The roles
 * are an entropy source, a digest or keyed hash, a codec lookup, an int or object stack, an
 * integer reader and a task listener. Most methods cast state to the type their role needs, so
 * calling one on an instance built for another role throws a ClassCastException. The meaning of
 * size depends on the role. It is a bit count for entropy, the output length for the keyed hash,
 * and the element count for the stacks. The integer reader uses it as a running byte total, and
 * codec lookups pass it as the MediaCodecList kind.
 */
package app.media.crypto

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import androidx.constraintlayout.core.ArrayRow
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.exoplayer.mediacodec.p_2
import androidx.media3.extractor.ExtractorInput
import com.benasher44.uuid.UuidHasher
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.otaliastudios.cameraview.engine.orchestrator.CameraStateOrchestrator
import digest.DigestFactory
import elements.ArrayElement
import java.security.MessageDigest
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.crypto.ExtendedDigest
import org.bouncycastle.crypto.Xof
import org.bouncycastle.crypto.prng.BasicEntropySourceProvider
import org.bouncycastle.crypto.prng.EntropySource
import org.bouncycastle.crypto.prng.SP800SecureRandom
import org.bouncycastle.crypto.prng.X931SecureRandom
import org.bouncycastle.pqc.crypto.xmss.XMSSUtil
import org.bouncycastle.util.test.TestRandomEntropySourceProvider

/**
 * Shared helper whose role is selected by [kind]: entropy source, UUID hasher, codec list,
 * keyed hash function, int stack, object pool or variable-length integer reader.
 */
class MediaDigestAdapter : EntropySource, UuidHasher, p_2, OnCompleteListener<Any?> {

    /**
     * Set once by the constructors. getEntropy and isPredictionResistant branch on it, and kind 0
     * takes the BasicEntropySourceProvider path.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the role's backing object. Codec lookups leave it null until their first call and then
     * cache the codec array in it.
     */
    @JvmField
    var state: Any? = null

    @JvmField
    var size = 0

    constructor(kind: Int, marker: Char) {
        this.kind = kind
    }

    /**
     * This is the only constructor that sets both an arbitrary kind and a state, so the entropy
     * and task-listener roles depend on it.
     */
    constructor(state: Any?, size: Int, kind: Int) {
        this.kind = kind
        this.state = state
        this.size = size
    }

    /**
     * Throws before the digest lookup when the identifier is null. variantSize becomes the output
     * length that prfDigest pads to and produces.
     */
    constructor(algorithmOid: ASN1ObjectIdentifier?, variantSize: Int) {
        kind = 9
        if (algorithmOid == null) {
            throw NullPointerException("digest == null")
        }
        state = DigestFactory.getDigest(algorithmOid)
        this.size = variantSize
    }

    constructor(algorithmName: String, size: Int) {
        kind = 5
        this.size = size
        // getInstance throws for an unknown algorithm name, so construction fails instead of
        // leaving state without a digest.
        state = MessageDigest.getInstance(algorithmName)
    }

    constructor(marker: Byte, kind: Int) {
        this.kind = kind
        // Kind 7 gets a 256-slot array used by push and pop. Every other kind gets an 8-byte
        // buffer, which fits readVarInt's first byte plus up to seven further bytes.
        state = when (kind) {
            7 -> arrayOfNulls<Any>(256)
            else -> ParsableByteArray(8)
        }
    }

    constructor(size: Int, element: ArrayElement) {
        kind = 2
        this.size = size
        state = arrayOf(element)
    }

    constructor(first: ArrayElement, second: ArrayElement) {
        kind = 2
        size = 62
        state = arrayOf(first, second)
    }

    /**
     * Builds rowCount rows of size + 1 shorts, each entry set to 256. For example, rowCount 2 and
     * size 3 give two rows of 4 entries.
     */
    constructor(rowCount: Int, size: Int) {
        kind = 10
        this.size = size
        val rows = Array(rowCount) { ShortArray(size + 1) }
        state = rows
        for (row in rows) {
            row.fill(256.toShort())
        }
    }

    /**
     * The argument is the initial capacity of an empty int stack, which pushTriple and pushQuad
     * grow as needed.
     */
    constructor(state: Int) {
        this.kind = 1
        this.state = IntArray(state)
    }

    constructor(value: Boolean, alpha: Boolean, controller: Boolean) {
        this.kind = 8
        // size becomes 1 if any flag is set and 0 otherwise, and version reports it.
        size = if (value || alpha || controller) 1 else 0
    }

    /**
     * The seed must be exactly three output lengths long, e.g. 96 bytes when size is 32. It is
     * hashed with padding value 2, followed by u32seed.
     */
    fun deriveSecretKey(sseed: kotlin.ByteArray, u32seed: kotlin.ByteArray): kotlin.ByteArray {
        if (sseed.size != this.size * 3) {
            throw IllegalArgumentException("wrong key length")
        }
        return this.prfDigest(2, sseed, u32seed)
    }

    /**
     * The first argument is passed to isFeatureRequired as the feature name.
     */
    override fun b(mediaType: String, caps: MediaCodecInfo.CodecCapabilities): kotlin.Boolean {
        return caps.isFeatureRequired(mediaType)
    }

    /**
     * The key is checked against size and the address against 32 bytes before hashing. Padding
     * value 3 is used here, while deriveSecretKey uses 2.
     */
    fun prfWithAddress(skSeed: kotlin.ByteArray, address: kotlin.ByteArray): kotlin.ByteArray {
        if (skSeed.size != this.size) {
            throw IllegalArgumentException("wrong key length")
        }
        if (address.size != 32) {
            throw IllegalArgumentException("wrong address length")
        }
        return this.prfDigest(3, skSeed, address)
    }

    /**
     * The vacated slot is nulled so the array stops referencing the element. An empty stack
     * returns null rather than throwing.
     */
    fun pop(): Any? {
        if (this.size > 0) {
            this.size--
            val arr = this.state as Array<Any?>
            val ele = arr[this.size]
            arr[this.size] = null
            return ele
        }

        return null
    }

    override fun digest(): kotlin.ByteArray {
        return (this.state as MessageDigest).digest()
    }

    /**
     * Hashes the padding, then the key, then the address, with the padding written big-endian into
     * size bytes; padding 3 with size 4 becomes 00 00 00 03. An Xof is squeezed to exactly size
     * bytes. A fixed digest writes its own output length, so that length must not exceed size.
     */
    fun prfDigest(prfPadding: Int, sk: kotlin.ByteArray, address: kotlin.ByteArray): kotlin.ByteArray {
        val digest = this.state as ExtendedDigest
        val outputSize = this.size
        val paddingBytes = XMSSUtil.toBytesBigEndian(prfPadding.toLong(), outputSize)
        digest.update(paddingBytes, 0, paddingBytes.size)
        digest.update(sk, 0, sk.size)
        digest.update(address, 0, address.size)

        val result = ByteArray(outputSize)
        if (digest is Xof) {
            (digest as Xof).doFinal(result, 0, outputSize)
        } else {
            digest.doFinal(result, 0)
        }

        return result
    }

    /**
     * Reports size as the entropy length in bits, which is how getEntropy treats it.
     */
    override fun entropySize(): kotlin.Int {
        return when (kind) {
            0 -> size
            else -> size
        }
    }

    /**
     * Doubles the array when fewer than four free slots remain. It then appends left and right,
     * each offset by amount, followed by amount itself. For example, (5, 9, 2) appends 7, 11, 2
     * and size rises by 3.
     */
    fun pushTriple(left: kotlin.Int, right: kotlin.Int, amount: kotlin.Int): kotlin.Unit {
        var arr = this.state as IntArray

        if (this.size + 3 >= arr.size) {
            arr = arr.copyOf(arr.size * 2)
            this.state = arr
        }

        arr[this.size] = left + amount
        arr[this.size + 1] = right + amount
        arr[this.size + 2] = amount
        this.size += 3
    }

    /**
     * Uses the same doubling rule, storing the four ints unchanged.
     */
    fun pushQuad(e0: kotlin.Int, e1: kotlin.Int, sh: kotlin.Int, eh: kotlin.Int): kotlin.Unit {
        var arr = this.state as IntArray

        if (this.size + 4 >= arr.size) {
            arr = arr.copyOf(arr.size * 2)
            this.state = arr
        }

        arr[this.size] = e0
        arr[this.size + 1] = e1
        arr[this.size + 2] = sh
        arr[this.size + 3] = eh
        this.size += 4
    }

    /**
     * Rounds the bit count up to whole bytes: size 9 gives 2 bytes and 256 gives 32. SP800 and
     * X931 generators fill the buffer with nextBytes, and any other generator supplies it through
     * generateSeed.
     */
    override fun getEntropy(): kotlin.ByteArray {
        when (kind) {
            0 -> {
                val numBytes = (this.size + 7) / 8
                val random = (state as BasicEntropySourceProvider).a

                return if (random is SP800SecureRandom || random is X931SecureRandom) {
                    val rv = ByteArray(numBytes)
                    random.nextBytes(rv)
                    rv
                } else {
                    random.generateSeed(numBytes)
                }
            }

            else -> {
                // Every kind other than 0 expects a TestRandomEntropySourceProvider and always
                // fills the buffer with nextBytes.
                val byteEntropy = ByteArray((this.size + 7) / 8)
                (state as TestRandomEntropySourceProvider).a.nextBytes(byteEntropy)
                return byteEntropy
            }
        }
    }

    override val version: kotlin.Int
        get() = this.size

    /**
     * The first call to h or m fetches codecs from MediaCodecList, using size as its kind
     * argument, and caches them in state. Later calls reuse that array, and an out-of-range index
     * throws.
     */
    override fun h(index: kotlin.Int): MediaCodecInfo {
        if (this.state == null) {
            this.state = MediaCodecList(this.size).codecInfos
        }

        return (this.state as Array<MediaCodecInfo>)[index]
    }

    override fun isPredictionResistant(): kotlin.Boolean {
        return when (kind) {
            0 -> (state as BasicEntropySourceProvider).b
            else -> (state as TestRandomEntropySourceProvider).b
        }
    }

    // Quicksort over triples, ordered by first then second element
    fun sortRange(startPair: kotlin.Int, endPair: kotlin.Int): kotlin.Unit {
        // startPair and endPair are the int offsets of the first and last triples, both inclusive,
        // and the last triple is the pivot. Example: keys 5, 2, 4 at offsets 0, 3, 6 use pivot 4.
        // Only key 2 qualifies and swaps to offset 0, then the pivot swaps into offset 3, giving
        // 2, 4, 5.
        if (startPair < endPair) {
            var swapIndex = startPair - 3

            var index = startPair
            while (index < endPair) {
                val arr = this.state as IntArray
                // A triple equal to the pivot in both compared ints also goes left. The third int
                // moves with its triple but is never compared.
                if (arr[index] < arr[endPair] ||
                    arr[index] == arr[endPair] && arr[index + 1] <= arr[endPair + 1]
                ) {
                    swapIndex += 3
                    val tempKey = arr[swapIndex]
                    val tempState = arr[swapIndex + 1]
                    val tempValue = arr[swapIndex + 2]

                    arr[swapIndex] = arr[index]
                    arr[swapIndex + 1] = arr[index + 1]
                    arr[swapIndex + 2] = arr[index + 2]

                    arr[index] = tempKey
                    arr[index + 1] = tempState
                    arr[index + 2] = tempValue
                }

                index += 3
            }

            // move pivot into correct place
            val arr = this.state as IntArray
            val pivotIndex = swapIndex + 3
            val tempKey = arr[pivotIndex]
            val tempState = arr[pivotIndex + 1]
            val tempValue = arr[pivotIndex + 2]

            arr[pivotIndex] = arr[endPair]
            arr[pivotIndex + 1] = arr[endPair + 1]
            arr[pivotIndex + 2] = arr[endPair + 2]

            arr[endPair] = tempKey
            arr[endPair + 1] = tempState
            arr[endPair + 2] = tempValue

            // The left range ends at the triple before the pivot, and swapIndex + 6 is the triple
            // just after it.
            this.sortRange(startPair, swapIndex)
            this.sortRange(swapIndex + 6, endPair)
        }
    }

    /**
     * Reads by peeking, so the input position does not advance. size accumulates the bytes peeked
     * across calls.
     */
    fun readVarInt(v: ExtractorInput): kotlin.Long {
        val req = state as ParsableByteArray

        v.peekFully(req.data, 0, 1)
        val maskedByte = req.data[0].toInt() and 0xFF
        // A zero first byte has no marker bit, so Long.MIN_VALUE is returned and size is left
        // unchanged.
        if (maskedByte == 0) {
            return Long.MIN_VALUE
        }

        var selectedBit = 0x80
        var valueLength = 0
        // Each leading zero bit adds one following byte. For 0x41 the loop stops at the second
        // bit, giving one extra byte.
        while ((maskedByte and selectedBit) == 0) {
            selectedBit = selectedBit shr 1
            valueLength++
        }

        var value = maskedByte and selectedBit.inv() // remove the "length" bit
        v.peekFully(req.data, 1, valueLength)
        // Appends the following bytes big-endian. With 0x41 then 0x23 the value goes from 0x01 to
        // 0x0123, which is 291, and size grows by 2.
        for (i in 0 until valueLength) {
            value = (value shl 8) + (req.data[i + 1].toInt() and 0xFF)
        }
        size += valueLength + 1

        return value.toLong()
    }

    fun push(row: ArrayRow): Unit {
        val arr = this.state as Array<Any?>

        // When the array is full the row is dropped without error, so the 256-slot pool holds at
        // most 256 rows.
        if (this.size >= arr.size) {
            return
        }
        arr[this.size] = row
        this.size++
    }

    /**
     * Only the first argument is checked, as a feature name passed to isFeatureSupported.
     */
    override fun l(mediaType: String, media: String, caps: MediaCodecInfo.CodecCapabilities): kotlin.Boolean {
        return caps.isFeatureSupported(mediaType)
    }

    /**
     * Shares the lazily cached codec array with h.
     */
    override fun m(): kotlin.Int {
        if (this.state == null) {
            this.state = MediaCodecList(this.size).codecInfos
        }

        return (this.state as Array<MediaCodecInfo>).size
    }

    override fun onComplete(task: Task<Any?>): Unit {
        val state = this.state as CameraStateOrchestrator

        // Acts only when size equals the orchestrator's c, and then assigns its a to b. Otherwise
        // the completion changes nothing, and the task's result is never read.
        if (this.size == state.c) {
            state.b = state.a
        }
    }

    override fun p(): kotlin.Boolean {
        return true
    }

    /**
     * For the MessageDigest role, this feeds input into the digest that digest() later finishes.
     */
    override fun update(input: kotlin.ByteArray): Unit {
        (this.state as MessageDigest).update(input)
    }
}
