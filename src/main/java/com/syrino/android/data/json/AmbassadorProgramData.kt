/*
 * Holds the ambassador program Gson reads, with its levels nested as AmbassadorLevelData entries.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The network's ambassador (referral) program and its levels.
 */
class AmbassadorProgramData : JsonData()
{
    @JvmField @SerializedName("title")         var title: String = ""
    @JvmField @SerializedName("description")   var description: String = ""
    @JvmField @SerializedName("image_url")     var imageUrl: String = ""
    @JvmField @SerializedName("color")         var color: String = ""
    @JvmField @SerializedName("levels")        var levels: List<AmbassadorLevelData> = emptyList()

    /**
     * Emptiness depends on levels alone, so a program with a title and description but no levels
     * is still empty.
     */
    override fun isEmpty(): Boolean = levels.isEmpty()
}
