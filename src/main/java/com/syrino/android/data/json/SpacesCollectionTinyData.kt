package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The short form of a spaces collection that an embedded link carries: its id, name and the
 * avatars of its spaces.
 */
class SpacesCollectionTinyData : JsonData()
{
    @JvmField @SerializedName("id")          var id: Long = -1L
    @JvmField @SerializedName("name")        var name: String = ""
    @JvmField @SerializedName("avatar_urls") var avatarUrls: List<String> = emptyList()

    override fun isEmpty(): Boolean = id < 0
}
