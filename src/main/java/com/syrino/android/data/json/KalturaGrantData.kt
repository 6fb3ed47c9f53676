/*
 * Holds the grant for a chunked upload: the session, the upload URL and id, the chunk size and
 * per-chunk progress. computeOverallProgress turns the bytes read across all chunks into a
 * percentage, and computeChunkedUploadUrl builds the URL for one chunk by adding its final, resume
 * and resume-at flags as query parameters.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.extensions.addQueryParameters
import com.syrino.android.features.media.data.json.ChunkData

class KalturaGrantData : JsonData() {
    @JvmField
    @SerializedName("kaltura_session")
    var kalturaSession: String = ""

    @JvmField
    @SerializedName("upload_url")
    var uploadUrl: String = ""

    @JvmField
    @SerializedName("upload_id")
    var uploadId: String = ""

    @JvmField
    @SerializedName("chunk_size")
    var chunkSize: Long = DEFAULT_LONG

    @JvmField
    @SerializedName("chunks")
    var chunks: List<ChunkData> = ArrayList()

    private val isEmpty: Boolean = kalturaSession.isEmpty()

    override fun isEmpty(): Boolean = kalturaSession.isEmpty()

    /**
     * Negative bytesRead counts as zero. Example: chunks at 300 and 200 bytes with contentLength
     * 1000 give 500 * 100 / 1000 = 50. Long division drops the remainder, and contentLength must
     * be non-zero, since 0 throws ArithmeticException.
     */
    fun computeOverallProgress(contentLength: Long): Int {
        var total = INITIAL_PROGRESS
        chunks.forEach {
            total += when {
                it.bytesRead > INITIAL_PROGRESS -> it.bytesRead
                else -> INITIAL_PROGRESS
            }
        }

        return ((total * PERCENT_MULTIPLIER) / contentLength).toInt()
    }

    /**
     * Each flag goes in as a one-element list of its string form, such as "true", and
     * addQueryParameters appends them to uploadUrl.
     */
    fun computeChunkedUploadUrl(chunkData: ChunkData): String {
        val queryParam = buildMap {
            put(FINAL_CHUNK_KEY, listOf(chunkData.isFinal.toString()))
            put(RESUME_KEY, listOf(chunkData.resume.toString()))
            put(RESUME_AT_KEY, listOf(chunkData.resumeAt.toString()))
        }

        return uploadUrl.addQueryParameters(queryParam)
    }

    companion object {
        private const val INITIAL_PROGRESS = 0L
        private const val PERCENT_MULTIPLIER = 100

        private const val RESUME_KEY = "resume"
        private const val FINAL_CHUNK_KEY = "finalChunk"
        private const val RESUME_AT_KEY = "resumeAt"
    }
}
