/*
 * Extends the live-space record with the broadcaster's join data, read from the "broadcaster" key
 * into the speaker field.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName

class CreateLiveSpaceData : LiveSpaceData() {
    @JvmField
    @SerializedName("broadcaster")
    var speaker = ChimeMeetingData()

    companion object {
        @JvmStatic
        fun create(titleText: String = ""): CreateLiveSpaceData {
            val data = CreateLiveSpaceData()
            data.name = titleText

            return data
        }
    }
}
