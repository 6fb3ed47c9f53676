/*
 * Holds one ambassador level as Gson reads it; fields the JSON leaves out keep their defaults.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * One level of the network's ambassador (referral) program.
 */
class AmbassadorLevelData : JsonData()
{
    @JvmField @SerializedName("id")                 var id: Long = DEFAULT_LONG
    @JvmField @SerializedName("name")               var name: String = ""
    @JvmField @SerializedName("reward")             var reward: String = ""
    @JvmField @SerializedName("image_url")          var imageUrl: String = ""
    @JvmField @SerializedName("medal_image_url")    var medalImageUrl: String = ""
    @JvmField @SerializedName("background_color")   var backgroundColor: String = ""
    /**
     * The number of referrals needed to reach this level; it stays 0 when not sent.
     */
    @JvmField @SerializedName("minimum_referral")   var minimumReferral: Int = 0

    /**
     * Any id of 0 or below counts as empty, whatever the other fields hold.
     */
    override fun isEmpty(): Boolean = id <= 0
}
