/*
 * Chunk state for an upload, read from JSON, where -1 in any numeric field means the server gave
 * no value. isEmpty checks only the index, and updateSizeWhenEmpty falls back to the grant's
 * chunkSize when no override size came.
 */
package com.syrino.android.features.media.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.KalturaGrantData

class ChunkData : JsonData()
{
    override fun isEmpty() : Boolean = index <= -1

    /**
     * Only an unset size (-1 or lower) is replaced, so a server-sent override_chunk_size always
     * wins over the grant's default.
     */
    fun updateSizeWhenEmpty( kalturaGrantData : KalturaGrantData)
    {
        if (size <= -1L)
            size = kalturaGrantData.chunkSize
    }

    @JvmField @SerializedName(value="final_chunk") var isFinal : Boolean = false
    @JvmField @SerializedName(value="resume") var resume : Boolean = false
    @JvmField @SerializedName(value="index") var index : Int = -1
    @JvmField @SerializedName(value="resume_at") var resumeAt : Long = -1L
    @JvmField @SerializedName(value="override_chunk_size") var size : Long = -1L

    var bytesRead : Long = -1L
}
