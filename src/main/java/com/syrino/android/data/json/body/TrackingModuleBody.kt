package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/**
 * Campaign (UTM) parameters a member arrived with, sent along with tracked actions.
 */
class TrackingModuleBody
{
    @SerializedName("utm_source")     @JvmField var utmSource: String? = null
    @SerializedName("utm_medium")     @JvmField var utmMedium: String? = null
    @SerializedName("utm_campaign")   @JvmField var utmCampaign: String? = null
    @SerializedName("utm_term")       @JvmField var utmTerm: String? = null
    @SerializedName("utm_content")    @JvmField var utmContent: String? = null
}
