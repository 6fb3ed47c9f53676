/*
 * Parameter kinds Gson maps from the wire values "section" and "stat".
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName

enum class LanritorCardParametersKind {
    @SerializedName("section")
    SECTION,
    @SerializedName("stat")
    STAT
}
