/*
 * Card kinds Gson reads from JSON; the wire value "info" becomes INFO_CARD.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName

enum class LanritorCardKind {
    @SerializedName("info")
    INFO_CARD,
    UNKNOWN;
}
