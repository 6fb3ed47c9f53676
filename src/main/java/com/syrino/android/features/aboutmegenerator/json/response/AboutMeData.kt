package com.syrino.android.features.aboutmegenerator.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * An about-me text the generator wrote from the member's answers.
 */
class AboutMeData : JsonData()
{
    @SerializedName("about_me")
    var aboutMe: String = DEFAULT_STRING

    override fun isEmpty() = aboutMe.isBlank()
}
